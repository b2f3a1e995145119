package bramerex.ru.fitnesskit.modules.profile.membership_details.model.interactor

import bramerex.ru.fitnesskit.base.BaseInteractor
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.error.ErrorHandler
import bramerex.ru.fitnesskit.network.ServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MembershipDetailsInteractorImpl(db: DB) :
    BaseInteractor<MembershipDetailsInteractorOutput>(db), MembershipDetailsInteractor {
    private val api = ServiceFactory.getMembershipDetailsApiService()

    override fun requestMembershipDetail(id: String) {
        api.getMembershipDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ interactorOutput.receiveData(it) }, {
                ErrorHandler().handle(it)
                // No detail to show: the empty list only hides the progress bar.
                interactorOutput.receiveData(emptyList())
            })
    }

    override fun cancelRecurrent(id: String) {
        api.cancelRecurrent(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ interactorOutput.successCancelRecurrent() }, {
                ErrorHandler().handle(it)
                interactorOutput.errorCancelRecurrent()
            })
    }
}
