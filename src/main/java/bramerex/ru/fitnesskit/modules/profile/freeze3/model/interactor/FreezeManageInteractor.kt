/*
 * Runs the freeze screen's network calls and reports to an output. Every call goes through send,
 * which subscribes on the IO scheduler and delivers on the main thread. The frost days go to
 * receiveFrostDays, tagged with whether the call was a freeze. Any error goes to ErrorHandler and
 * then receiveError.
 */
package bramerex.ru.fitnesskit.modules.profile.freeze3.model.interactor

import bramerex.ru.fitnesskit.base.BaseInteractor
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.error.ErrorHandler
import bramerex.ru.fitnesskit.modules.profile.freeze3.model.api.FrostDaysResponse
import bramerex.ru.fitnesskit.network.ServiceFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

interface FreezeManageInteractor {
    fun getFrostDays(id: String)
    fun freeze(id: String, start: String, end: String)
    fun defrost(id: String, date: String)
}

interface FreezeManageInteractorOutput {
    fun receiveFrostDays(days: List<String>, froze: Boolean)
    fun receiveError()
}

class FreezeManageInteractorImpl(db: DB) : BaseInteractor<FreezeManageInteractorOutput>(db), FreezeManageInteractor {
    /**
     * A getter, so each access builds a new service through ServiceFactory.
     */
    private val api get() = ServiceFactory.getFreezeApiService()

    override fun getFrostDays(id: String) = send(api.getFrostDays(id), false)
    /**
     * Only freeze passes true, which lets the presenter tell the view that a freeze went through.
     */
    override fun freeze(id: String, start: String, end: String) = send(api.freeze(id, start, end), true)
    override fun defrost(id: String, date: String) = send(api.defrost(id, date), false)

    private fun send(request: Observable<FrostDaysResponse>, froze: Boolean) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = { interactorOutput.receiveFrostDays(it.frostDays, froze) },
            onError = { ErrorHandler().handle(it); interactorOutput.receiveError() })
    }
}
