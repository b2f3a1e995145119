/*
 * Connects the account screen to the interactor, the item mapper and the router. requestProfile
 * asks the interactor for the profile and, when status is true, shows the mapper's default list
 * with a progress bar. The interactor later calls receiveAccountData, which stores the data, shows
 * the mapped list and hides the progress bar. Click handlers turn row taps into router calls, and
 * those that need loaded data read the stored accountData. A tap on a group service also saves the
 * schedule filter before navigating.
 */
package bramerex.ru.fitnesskit.modules.profile.account2.presenter

import android.content.Context

import com.google.gson.Gson

import bramerex.ru.fitnesskit.app.FitnessKitApp
import bramerex.ru.fitnesskit.base.BasePresenter
import bramerex.ru.fitnesskit.base.entity.Service
import bramerex.ru.fitnesskit.modules.history.HistoryScreenType
import bramerex.ru.fitnesskit.modules.history.HistorySettings
import bramerex.ru.fitnesskit.modules.profile.ProfileSettings
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.PersonalManager
import bramerex.ru.fitnesskit.modules.profile.account.model.interactor.AccountInteractor
import bramerex.ru.fitnesskit.modules.profile.account.model.interactor.AccountInteractorOutput
import bramerex.ru.fitnesskit.modules.profile.account.presenter.AccountData
import bramerex.ru.fitnesskit.modules.profile.account.presenter.AccountPresenter
import bramerex.ru.fitnesskit.modules.profile.account.presenter.item.BonusInfoItem
import bramerex.ru.fitnesskit.modules.profile.account.router.AccountRouter
import bramerex.ru.fitnesskit.modules.profile.account2.profile_status_pullup.view.EditProfileStatusCallback
import bramerex.ru.fitnesskit.modules.profile.account2.view.AccountView2
import bramerex.ru.fitnesskit.modules.schedule.timetable.filter.old.model.Filter
import bramerex.ru.fitnesskit.user.User

class AccountPresenterImpl2(
    interactor: AccountInteractor,
    private val accountMapper: AccountMapper,
    private val router: AccountRouter
):BasePresenter<AccountView2, AccountInteractor>(interactor), AccountPresenter, AccountInteractorOutput {

    /**
     * Stays null until receiveAccountData runs, so handlers that read it do nothing before then.
     * Each later call replaces it.
     */
    private var accountData: AccountData? = null

    override fun requestProfile(status: Boolean) {
        // The interactor request goes out first. With status false, the current list stays on
        // screen and no progress bar is shown.
        interactor.requestProfile(status)
        if(status){
            view?.showAccountData(accountMapper.defaultItemsMap(User.instance))
            view?.showProgressBar()
        }
    }

    override fun changeProfileClicked() {
        // Without loaded data, name and last_name are the required fields and an empty editable
        // list is passed.
        val requiredFields: List<String> = accountData?.requiredFields ?: listOf("name", "last_name")
        val editableFields: List<String> = accountData?.canEditOnly ?: listOf()
        router.openChangeProfile(requiredFields, editableFields)
    }

    override fun receiveAccountData(data: AccountData, quote: String) {
        accountData = data
        view?.showAccountData(accountMapper.map(data, User.instance, quote))
        view?.hideProgressBar()
    }

    override fun membershipClicked2() {
        accountData?.let {
            router.openMembership2(it.memberships)
        }
    }

    override fun purchasedServicesClicked() {
        // Purchased services, deposit and bonus deposit taps all need the membership detail flag
        // and loaded data.
        if(ProfileSettings.IS_MEMBERSHIP_DETAIL_AVAILABLE){
            accountData?.let {
                router.openPurchasedServices(it.services)
            }
        }
    }

    override fun depositClicked() {
        if(ProfileSettings.IS_MEMBERSHIP_DETAIL_AVAILABLE) {
            accountData?.let {
                // The second argument is false here and true in bonusDepositClicked; both pass the
                // full deposits list.
                router.openDepositDetails2(it.deposits, false)
            }
        }
    }

    override fun historyClicked() {
        // Any screen type other than ALL, TRAININGS and VISITS opens nothing.
        when(HistorySettings.SCREEN_TYPE) {
            HistoryScreenType.ALL -> router.openAllHistory()
            HistoryScreenType.TRAININGS -> router.openTrainingsHistory()
            HistoryScreenType.VISITS -> router.openVisitsHistory()
            else -> return
        }
    }

    override fun exitClicked() {
        // The interactor's exit runs before the router switches screens.
        interactor.exit()
        router.openMoreFragment()
    }

    override fun commonDebtClicked() {
        router.openDebtsFragment()
    }

    override fun loyaltyClicked(item: BonusInfoItem) {
        router.openBonusInfo(item)
    }

    override fun myFamilyClicked() {
        router.openMyFamily()
    }

    override fun bonusDepositClicked() {
        if(ProfileSettings.IS_MEMBERSHIP_DETAIL_AVAILABLE) {
            accountData?.let {
                router.openDepositDetails2(it.deposits, true)
            }
        }
    }

    override fun personalManagerClicked(item: PersonalManager) {
        router.openPersonalManager(item)
    }

    override fun settingsClicked() {
        router.openAccountSettings()
    }

    override fun openEditStatus(quote: String, callback: EditProfileStatusCallback) {
        router.openEditPullup(quote, callback)
    }

    override fun personalServiceClicked(service: Service) {
        // Ids that are empty or only whitespace are ignored, and no screen opens.
        if(service.id.trim().isBlank()){
            return
        }

        router.openServiceCoaches(service)
    }

    override fun groupServiceClicked(service: Service) {
        if(service.id.trim().isBlank()){
            return
        }

        // Filter is a shared singleton. The service id is set on it, and the whole object is
        // serialized with Gson and stored under FILTER_SHARED_PREFERENCE, which serves as both
        // file name and key. commit writes synchronously, so the value is stored before the router
        // call.
        Filter.getInstance().serviceId = service.id
        val filter = Gson().toJson(Filter.getInstance())
        val sharedPreferences = FitnessKitApp.appContext.getSharedPreferences(Filter.FILTER_SHARED_PREFERENCE, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(Filter.FILTER_SHARED_PREFERENCE, filter)
        editor.commit()

        router.openScheduleWithService(service)
    }

    override fun getDefaultItems(): List<Any> {
        // Gives the same list that is shown during loading, built from the current User.instance.
        return accountMapper.defaultItemsMap(User.instance)
    }

}
