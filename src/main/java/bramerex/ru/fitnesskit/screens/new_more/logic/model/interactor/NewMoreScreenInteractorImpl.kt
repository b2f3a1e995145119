/*
 * Requests the full profile on the IO scheduler and copies only its memberships, services and
 * deposits into an AccountData; that mapping also runs on the IO thread.
 */
package bramerex.ru.fitnesskit.screens.new_more.logic.model.interactor

import bramerex.ru.fitnesskit.dataFromKmm.accaunt_data.AccountData
import bramerex.ru.fitnesskit.network.ServiceFactory
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class NewMoreScreenInteractorImpl : NewMoreScreenInteractor {
    override fun getFullProfileData(): Observable<AccountData> = ServiceFactory.getAccountApiService().getFullProfile()
        .subscribeOn(Schedulers.io())
        .map { AccountData(it.memberships, it.services, it.deposits) }
}
