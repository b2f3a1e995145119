/*
 * Converts pixels to dp by dividing by the system density: 300 px at 2.0 gives 150, and fractions
 * are dropped.
 */
package bramerex.ru.fitnesskit.util

import android.content.res.Resources

object UIUtils {
    fun convertPxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()
}
