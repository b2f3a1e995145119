/* Stand-in for material-calendarview's CalendarDay (no served version fits): a date, months 1-12, equal by date. */
package com.prolificinteractive.materialcalendarview

import java.util.Calendar

data class CalendarDay(val year: Int, val month: Int, val day: Int) : Comparable<CalendarDay> {
    override fun compareTo(other: CalendarDay) = compareValuesBy(this, other, { it.year }, { it.month }, { it.day })

    companion object {
        fun from(year: Int, month: Int, day: Int) = CalendarDay(year, month, day)
        fun from(c: Calendar) = CalendarDay(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        fun today() = from(Calendar.getInstance())
    }
}
