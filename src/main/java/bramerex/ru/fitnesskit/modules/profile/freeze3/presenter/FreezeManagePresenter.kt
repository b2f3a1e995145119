/*
 * Presenter for the freeze screen. Each user action shows the progress bar and then asks the
 * interactor. Every answer hides the bar. Frost-day strings are parsed into CalendarDay values for
 * the view, after a freezed call when the answer followed a freeze; an error shows the common
 * message.
 */
package bramerex.ru.fitnesskit.modules.profile.freeze3.presenter

import bramerex.ru.fitnesskit.base.BasePresenter
import bramerex.ru.fitnesskit.modules.profile.freeze3.model.interactor.FreezeManageInteractor
import bramerex.ru.fitnesskit.modules.profile.freeze3.model.interactor.FreezeManageInteractorOutput
import bramerex.ru.fitnesskit.modules.profile.freeze3.view.FreezeManagerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

interface FreezeManagePresenter {
    fun getFreezeHistory(membershipId: String)
    /** Sends the defrost of [day], confirmed in the defrost dialog. */
    fun showDefrostDialog(membershipId: String, day: CalendarDay)
    fun freezeClicked(membershipId: String, start: Date, end: Date)
}

class FreezeManagePresenterImpl(interactor: FreezeManageInteractor) :
    BasePresenter<FreezeManagerView, FreezeManageInteractor>(interactor), FreezeManagePresenter, FreezeManageInteractorOutput {

    private fun load(request: () -> Unit) {
        view.showProgressBar()
        request()
    }

    override fun getFreezeHistory(membershipId: String) = load { interactor.getFrostDays(membershipId) }

    override fun showDefrostDialog(membershipId: String, day: CalendarDay) =
        load { interactor.defrost(membershipId, "%d-%02d-%02d".format(day.year, day.month, day.day)) }

    override fun freezeClicked(membershipId: String, start: Date, end: Date) = load {
        // Locale.US keeps the formatted digits ASCII, whatever the device locale.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        interactor.freeze(membershipId, format.format(start), format.format(end))
    }

    override fun receiveFrostDays(days: List<String>, froze: Boolean) {
        view.hideProgressBar()
        if (froze) view.freezed()
        // Each string is split on '-' and its first three parts read as year, month and day. A
        // non-numeric part makes toInt throw NumberFormatException, and fewer than three parts
        // throw IndexOutOfBoundsException.
        view.frostDaysReceived(days.map { it.split("-").map(String::toInt) }.map { (y, m, d) -> CalendarDay.from(y, m, d) }.toMutableList())
    }

    override fun receiveError() {
        view.hideProgressBar()
        view.showCommonErrorMessage()
    }
}
