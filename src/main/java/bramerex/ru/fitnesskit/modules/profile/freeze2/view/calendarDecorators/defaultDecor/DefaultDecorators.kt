/*
 * Calendar day decorators that paint chosen days with a filled background, rounded or square at
 * each end, and a coloured text span. The base class matches a day by whether it is in a
 * replaceable days collection. The subclasses only swap that collection, so each add call replaces
 * the previously decorated days instead of adding to them.
 */
package bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.defaultDecor

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/** Fills its days with [fillColor], rounded at the start and/or end, text in [textColor]. */
open class FillDayDecorator(context: Context, private val fillColor: Int, start: Boolean, end: Boolean,
                            private val textColor: Int = Color.WHITE) : DayViewDecorator {
    /**
     * Corner radius of 20dp in pixels; at density 2.0 this is 40px.
     */
    private val radii = (20 * context.resources.displayMetrics.density).let { r ->
        val s = if (start) r else 0f
        val e = if (end) r else 0f
        // GradientDrawable reads x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // so start rounds the left corners and end rounds the right ones.
        floatArrayOf(s, s, e, e, e, e, s, s)
    }
    protected var days: Collection<CalendarDay> = emptyList()

    override fun shouldDecorate(day: CalendarDay) = day in days

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(GradientDrawable().apply { setColor(fillColor); cornerRadii = radii })
        view.addSpan(ForegroundColorSpan(textColor))
    }
}

/**
 * Prefixes '#', so callers pass bare hex digits; Color.parseColor throws IllegalArgumentException
 * on a malformed value.
 */
private fun color(hex: String) = Color.parseColor("#$hex")

class FirstDayDecorator(context: Context, hex: String) : FillDayDecorator(context, color(hex), true, false) {
    fun addFirst(day: CalendarDay) { days = listOf(day) }
}

class LastDayDecorator(context: Context, hex: String) : FillDayDecorator(context, color(hex), false, true) {
    fun addLast(day: CalendarDay) { days = listOf(day) }
}

/** The days between the first and the last of a range. */
class RangeDayDecorator(context: Context, hex: String) : FillDayDecorator(context, color(hex), false, false) {
    /**
     * Drops both endpoints, which the first and last decorators draw; a range of two or fewer days
     * leaves nothing here.
     */
    fun addSelectedDays(range: List<CalendarDay>) { days = range.drop(1).dropLast(1) }
}

class PickDayDecorator(context: Context, hex: String) : FillDayDecorator(context, color(hex), true, true) {
    fun addPickDay(day: CalendarDay) { days = listOf(day) }
}
