/*
 * Profile model contract, and the callback delivering account data with its quote.
 */
package bramerex.ru.fitnesskit.modules.profile.account.model.interactor

import bramerex.ru.fitnesskit.modules.profile.account.presenter.AccountData

interface AccountInteractor {
    fun requestProfile(doUpdate: Boolean)
    fun exit()
}

interface AccountInteractorOutput {
    fun receiveAccountData(data: AccountData, quote: String)
}
