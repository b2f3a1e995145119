/*
 * Drives the "more" screen: it reloads the full profile when asked to or when the cached profile
 * is empty, then tells the view to build the signed-in item list. A pending error flag held in
 * storage is shown once and then cleared. If loading fails, the presenter falls back to the cached
 * profile, or to a fresh AccountData when nothing is cached. It saves that data as if it had
 * loaded, so the view still gets its items. View updates run on the Android main thread.
 */
package bramerex.ru.fitnesskit.screens.new_more.logic.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import bramerex.ru.fitnesskit.base.BaseItem
import bramerex.ru.fitnesskit.base.BasePresenter2
import bramerex.ru.fitnesskit.dataFromKmm.accaunt_data.AccountData
import bramerex.ru.fitnesskit.error.ErrorHandler
import bramerex.ru.fitnesskit.screens.new_more.logic.model.interactor.NewMoreScreenInteractor
import bramerex.ru.fitnesskit.screens.new_more.logic.model.storage.NewMoreScreenStorage
import bramerex.ru.fitnesskit.screens.new_more.logic.view.NewMoreScreenView
import bramerex.ru.fitnesskit.user.UserProfile

class NewMoreScreenPresenterImpl(
    view: NewMoreScreenView,
    private val interactor: NewMoreScreenInteractor,
    private val storage: NewMoreScreenStorage
) : BasePresenter2<NewMoreScreenView>(view), NewMoreScreenPresenter {

    override fun getAccountData(doUpdateAccountData: Boolean) {
        // The flag is reset right after the message is shown, so a later call does not show the
        // dialog again.
        if (storage.showErrorMessageDialog) {
            view?.showCommonErrorMessage()
            storage.showErrorMessageDialog = false
        }

        // For example, with doUpdateAccountData false and a non-empty cached profile, no request
        // is made and the else branch just rebuilds the items.
        if (doUpdateAccountData || UserProfile.instance.isEmpty()) {
            // Both callbacks write storage.accountData before calling initItems, so authItems are
            // built after the account data is set.
            interactor.getFullProfileData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { newAccountData ->
                        storage.accountData = newAccountData
                        UserProfile.instance.updateUserProfileAndSaveToCache(newAccountData)
                        view?.initItems(storage.authItems)
                    },
                    onError = {
                        ErrorHandler().handle(it)
                        view?.showCommonErrorMessage()

                        val accountData = if (UserProfile.instance.isEmpty()) AccountData() else UserProfile.instance.accountData
                        storage.accountData = accountData
                        UserProfile.instance.updateUserProfileAndSaveToCache(accountData)
                        view?.initItems(storage.authItems)
                    }
                )

        } else {
            view?.initItems(storage.authItems)
        }
    }

    /**
     * Both getters pass the storage lists straight through, with no loading step.
     */
    override fun getAuthItems(): List<BaseItem> {
        return storage.authItems
    }

    override fun getLogoutItems(): List<BaseItem> {
        return storage.logoutItems
    }
}
