/*
 * View contract for the freeze screen: a freeze-done signal and the card's frost days.
 */
package bramerex.ru.fitnesskit.modules.profile.freeze3.view

import bramerex.ru.fitnesskit.base.BaseView
import com.prolificinteractive.materialcalendarview.CalendarDay

interface FreezeManagerView : BaseView {
    fun freezed()
    fun frostDaysReceived(frostDays: MutableList<CalendarDay>)
}
