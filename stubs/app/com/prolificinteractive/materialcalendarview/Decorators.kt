/* Stand-ins for material-calendarview's DayViewDecorator, DayViewFacade, listeners and TitleFormatter. */
package com.prolificinteractive.materialcalendarview

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.widget.TextView

interface DayViewDecorator {
    fun shouldDecorate(day: CalendarDay): Boolean
    fun decorate(view: DayViewFacade)
}

/** What a decorator may change on one day cell. */
class DayViewFacade(private val cell: TextView) {
    fun setBackgroundDrawable(drawable: Drawable) {
        cell.background = drawable
    }

    fun addSpan(span: Any) {
        cell.text = SpannableString(cell.text).apply { setSpan(span, 0, length, 0) }
    }
}

fun interface OnDateSelectedListener {
    fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean)
}

fun interface OnRangeSelectedListener {
    fun onRangeSelected(widget: MaterialCalendarView, dates: List<CalendarDay>)
}

fun interface TitleFormatter {
    fun format(day: CalendarDay): CharSequence
}
