/* Stand-in for material-calendarview's MaterialCalendarView (no served version fits): a month (Monday first),
 * days before the minimum or after the maximum disabled, a first tap reports a date, a second the range; decorators on matching days. */
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DateFormatSymbols
import java.util.Calendar

class MaterialCalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    private val left = ImageView(context)
    private val right = ImageView(context)
    private val title = TextView(context)
    private val weekDays = List(7) { TextView(context) }
    private val cells = List(42) { TextView(context) }
    private val decorators = mutableListOf<DayViewDecorator>()
    private var selected = listOf<CalendarDay>()
    private var minDate: CalendarDay? = null
    private var maxDate: CalendarDay? = null
    private var selectionColor = Color.LTGRAY
    private var dateListener: OnDateSelectedListener? = null
    private var rangeListener: OnRangeSelectedListener? = null
    /**
     * This stub's default title is the numeric "month.year"; the library's default title formatter
     * spells out the month name and year.
     */
    private var titleFormatter = TitleFormatter { "${it.month}.${it.year}" }

    init {
        orientation = VERTICAL
        addRow(listOf(left, title, right), 1f, 5f, 1f)
        val names = DateFormatSymbols.getInstance().shortWeekdays
        weekDays.forEachIndexed { i, v -> v.text = names[(i + 1) % 7 + 1] }
        addRow(weekDays)
        cells.chunked(7).forEach(::addRow)
        cells.forEach { cell -> cell.setOnClickListener { (it.tag as? CalendarDay)?.let(::tap) } }
        left.setOnClickListener { refresh { month.add(Calendar.MONTH, -1) } }
        right.setOnClickListener { refresh { month.add(Calendar.MONTH, 1) } }
        refresh()
    }

    private fun addRow(views: List<View>, vararg weights: Float) = addView(LinearLayout(context).apply {
        views.forEachIndexed { i, v ->
            (v as? TextView)?.gravity = Gravity.CENTER
            addView(v, LayoutParams(0, (40 * resources.displayMetrics.density).toInt(), weights.getOrElse(i) { 1f }))
        }
    })

    private fun tap(day: CalendarDay) {
        if (selected.size == 1 && selected[0] != day) {
            val (from, to) = listOf(selected[0], day).sorted()
            val c = Calendar.getInstance().apply { set(from.year, from.month - 1, from.day) }
            selected = generateSequence(from) { c.add(Calendar.DAY_OF_MONTH, 1); CalendarDay.from(c) }
                .takeWhile { it <= to }.toList()
            rangeListener?.onRangeSelected(this, selected)
        } else {
            selected = listOf(day)
            dateListener?.onDateSelected(this, day, true)
        }
        refresh()
    }

    private fun refresh(change: () -> Unit = {}) {
        change()
        val shown = CalendarDay.from(month)
        title.text = titleFormatter.format(shown)
        val c = month.clone() as Calendar
        c.add(Calendar.DAY_OF_MONTH, -((c[Calendar.DAY_OF_WEEK] + 5) % 7))
        for (cell in cells) {
            val day = CalendarDay.from(c)
            c.add(Calendar.DAY_OF_MONTH, 1)
            val inMonth = day.month == shown.month
            val enabled = inMonth && minDate.let { it == null || day >= it } && maxDate.let { it == null || day <= it }
            cell.text = if (inMonth) "${day.day}" else ""
            cell.tag = if (enabled) day else null
            cell.isEnabled = enabled
            cell.alpha = if (enabled) 1f else 0.4f
            cell.background = if (enabled && day in selected)
                GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(selectionColor) } else null
            if (inMonth) decorators.filter { it.shouldDecorate(day) }.forEach { it.decorate(DayViewFacade(cell)) }
        }
    }

    inner class State {
        fun edit() = this
        fun setMinimumDate(day: CalendarDay?) = apply { minDate = day }
        fun setMaximumDate(day: CalendarDay?) = apply { maxDate = day }
        fun commit() = refresh()
    }

    fun state() = State()
    fun setLeftArrow(res: Int) = left.setImageResource(res)
    fun setRightArrow(res: Int) = right.setImageResource(res)
    fun setWeekDayTextAppearance(res: Int) = weekDays.forEach { it.setTextAppearance(res) }
    fun setDateTextAppearance(res: Int) = cells.forEach { it.setTextAppearance(res) }
    fun setHeaderTextAppearance(res: Int) = title.setTextAppearance(res)

    fun setSelectionColor(color: Int) = refresh { selectionColor = color }
    fun setOnDateChangedListener(l: OnDateSelectedListener) { dateListener = l }
    fun setOnRangeSelectedListener(l: OnRangeSelectedListener) { rangeListener = l }
    fun setTitleFormatter(f: TitleFormatter) = refresh { titleFormatter = f }
    fun addDecorators(vararg d: DayViewDecorator) = refresh { decorators.addAll(d) }
    fun addDecorator(d: DayViewDecorator) = refresh { decorators += d }
    fun removeDecorator(d: DayViewDecorator) = refresh { decorators.removeAll(listOf(d)) }
    fun invalidateDecorators() = refresh()
}
