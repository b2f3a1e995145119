/*
 * Russian-locale date formatting, one pattern per object.
 */
package bramerex.ru.fitnesskit.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A fresh SimpleDateFormat on each call, so no instance is shared across threads; it uses the
 * default time zone.
 */
private fun formatter(pattern: String) = SimpleDateFormat(pattern, Locale("ru"))

/** Day and month name in the genitive: "5 марта". */
object MonthNameAndDateFormatter {
    fun format(date: Date): String = formatter("d MMMM").format(date)
}

object YearFormatter {
    fun format(date: Date): String = formatter("yyyy").format(date)
}

object TimeFormatter {
    fun format(date: Date): String = formatter("HH:mm").format(date)
}
