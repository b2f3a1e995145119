package bramerex.ru.fitnesskit.modules.profile.freeze2.view

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.TitleFormatter

/** "Month year", the month named by [months] (January first; CalendarDay months run 1-12). */
class MonthArrayTitleFormatter(private val months: Array<CharSequence>) : TitleFormatter {
    /**
     * Month 1 reads months[0]; an array shorter than twelve throws for the later months.
     */
    override fun format(day: CalendarDay) = "${months[day.month - 1]} ${day.year}"
}
