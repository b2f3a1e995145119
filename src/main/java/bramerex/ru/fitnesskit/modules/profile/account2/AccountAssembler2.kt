/*
 * Builds the profile screen: an interactor over the shared store, a DTO mapper, the cookie manager
 * and a device id source; a presenter with an item mapper and a router bound to the fragment; then
 * links view, presenter and interactor.
 */
package bramerex.ru.fitnesskit.modules.profile.account2

import bramerex.ru.fitnesskit.app.FitnessKitApp
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.fcm.FcmTokenManager
import bramerex.ru.fitnesskit.modules.profile.account.model.interactor.AccountInteractorImpl
import bramerex.ru.fitnesskit.modules.profile.account.model.mapper.AccountDtoMapper
import bramerex.ru.fitnesskit.modules.profile.account.router.AccountRouterImpl
import bramerex.ru.fitnesskit.modules.profile.account2.presenter.AccountMapperImpl
import bramerex.ru.fitnesskit.modules.profile.account2.presenter.AccountPresenterImpl2
import bramerex.ru.fitnesskit.modules.profile.account2.view.AccountFragment2
import bramerex.ru.fitnesskit.modules.profile.loyalty.mapper.BonusInfoMapper
import bramerex.ru.fitnesskit.network.interceptors.CookieManager

class AccountAssembler2 {
    fun assemble(fragment: AccountFragment2) {
        val interactor = AccountInteractorImpl(
            DB.getInstance(), AccountDtoMapper(), CookieManager.instance, FcmTokenManager(FitnessKitApp.appContext)
        )
        val presenter = AccountPresenterImpl2(interactor, AccountMapperImpl(BonusInfoMapper()), AccountRouterImpl(fragment))
        presenter.view = fragment
        interactor.interactorOutput = presenter
        fragment.presenter = presenter
    }
}
