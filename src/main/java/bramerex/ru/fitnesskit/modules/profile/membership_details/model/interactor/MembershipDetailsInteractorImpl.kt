/*
 * Runs membership detail requests through one load helper. The helper subscribes on the IO
 * scheduler, delivers on the main thread, and on error passes the throwable to ErrorHandler before
 * the error callback. Results go to interactorOutput, which the assembler sets.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.model.interactor

import bramerex.ru.fitnesskit.base.BaseInteractor
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.error.ErrorHandler
import bramerex.ru.fitnesskit.network.ServiceFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MembershipDetailsInteractorImpl(db: DB) :
    BaseInteractor<MembershipDetailsInteractorOutput>(db), MembershipDetailsInteractor {
    /**
     * Built once when the interactor is created, not on each access.
     */
    private val api = ServiceFactory.getMembershipDetailsApiService()

    private fun <T> Observable<T>.load(ok: (T) -> Unit, error: () -> Unit) {
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ok) { ErrorHandler().handle(it); error() }
    }

    // Without a detail, the empty list only hides the progress bar.
    override fun requestMembershipDetail(id: String) =
        api.getMembershipDetail(id).load({ interactorOutput.receiveData(it) }) { interactorOutput.receiveData(emptyList()) }

    /**
     * Success reports the requested id, not anything read from the response body.
     */
    override fun cancelRecurrent(id: String) =
        api.cancelRecurrent(id).load({ interactorOutput.successCancelRecurrent(id) }) { interactorOutput.errorCancelRecurrent() }
}
