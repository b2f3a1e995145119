/*
 * Frost-calendar decorators built on FillDayDecorator: fully rounded light-blue frost days with
 * dark-blue text, one picked day in dark blue, and a square-cornered red-tinted range. Each add
 * call replaces the days decorated before.
 */
package bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.frost

import android.content.Context
import android.graphics.Color
import bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.defaultDecor.FillDayDecorator
import com.prolificinteractive.materialcalendarview.CalendarDay

private val DARK_BLUE = Color.parseColor("#0D47A1")

class FrostDaysDecorator(context: Context) : FillDayDecorator(context, Color.parseColor("#BBDEFB"), true, true, DARK_BLUE) {
    // Keeps the caller's list itself, so later changes to that list change which days match.
    fun addFrostDays(frostDays: MutableList<CalendarDay>) { days = frostDays }
}

class PickFrostDayDecorator(context: Context) : FillDayDecorator(context, DARK_BLUE, true, true) {
    fun addPickFrostDay(day: CalendarDay) { days = listOf(day) }
}

/** A refused range (one touching a frost day). */
class FrostDaysRangeDecorator(context: Context) : FillDayDecorator(context, Color.parseColor("#FFCDD2"), false, false, Color.parseColor("#B71C1C")) {
    fun addSelectedDays(range: List<CalendarDay>) { days = range }
}
