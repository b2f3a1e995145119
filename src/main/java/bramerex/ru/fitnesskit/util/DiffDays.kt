package bramerex.ru.fitnesskit.util

import java.util.Date
import kotlin.math.roundToInt

/** Whole days from [a] to [b] (rounded, so a daylight-saving hour does not cut a day). */
fun getDiffDaysBetweenTwoDates(a: Date, b: Date) = ((b.time - a.time) / 86_400_000.0).roundToInt()
