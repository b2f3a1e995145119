/*
 * Declares the screens the profile may open, one method per target, and implements them over the
 * Navigator bound to the profile fragment. Arguments reach a screen only for memberships;
 * elsewhere they are accepted to fit the interface and dropped.
 */
package bramerex.ru.fitnesskit.modules.profile.account.router

import androidx.fragment.app.Fragment
import bramerex.ru.fitnesskit.app.navigation.Navigator
import bramerex.ru.fitnesskit.base.entity.Service
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Deposit
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Membership
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.PersonalManager
import bramerex.ru.fitnesskit.modules.profile.account.presenter.item.BonusInfoItem
import bramerex.ru.fitnesskit.modules.profile.account2.profile_status_pullup.view.EditProfileStatusCallback
import bramerex.ru.fitnesskit.modules.profile.membership_details.view.MembershipDetailsFragment2

interface AccountRouter {
    fun openChangeProfile(requiredFields: List<String>, editableFields: List<String>)
    fun openMembership2(memberships: List<Membership>)
    fun openPurchasedServices(services: List<Service>)
    fun openDepositDetails2(deposits: List<Deposit>, bonus: Boolean)
    fun openAllHistory()
    fun openTrainingsHistory()
    fun openVisitsHistory()
    fun openMoreFragment()
    fun openDebtsFragment()
    fun openBonusInfo(item: BonusInfoItem)
    fun openMyFamily()
    fun openPersonalManager(item: PersonalManager)
    fun openAccountSettings()
    fun openEditPullup(quote: String, callback: EditProfileStatusCallback)
    fun openServiceCoaches(service: Service)
    fun openScheduleWithService(service: Service)
}

/** The slice holds club cards and More; every other section goes to the navigator's fallback. */
class AccountRouterImpl(private val fragment: Fragment) : AccountRouter {
    /**
     * A getter, not a stored value: Navigator.of(fragment) runs afresh for each navigation.
     */
    private val nav get() = Navigator.of(fragment)

    /**
     * The list goes straight into the details screen's factory; an empty list is passed on as is.
     */
    override fun openMembership2(memberships: List<Membership>) = nav.open(MembershipDetailsFragment2.newInstance(memberships))
    /**
     * More opens through the navigator's own method rather than a fragment instance.
     */
    override fun openMoreFragment() = nav.openMore()
    /**
     * From here down each target ends in notInApp whatever its arguments, so data such as
     * deposits, the bonus flag or a service never leaves the router.
     */
    override fun openChangeProfile(requiredFields: List<String>, editableFields: List<String>) = nav.notInApp()
    override fun openPurchasedServices(services: List<Service>) = nav.notInApp()
    override fun openDepositDetails2(deposits: List<Deposit>, bonus: Boolean) = nav.notInApp()
    /**
     * All, trainings and visits history share the same fallback, so no history variant is chosen
     * here.
     */
    override fun openAllHistory() = nav.notInApp()
    override fun openTrainingsHistory() = nav.notInApp()
    override fun openVisitsHistory() = nav.notInApp()
    override fun openDebtsFragment() = nav.notInApp()
    override fun openBonusInfo(item: BonusInfoItem) = nav.notInApp()
    override fun openMyFamily() = nav.notInApp()
    override fun openPersonalManager(item: PersonalManager) = nav.notInApp()
    override fun openAccountSettings() = nav.notInApp()
    /**
     * The callback is never invoked here, so the profile screen gets no status update back.
     */
    override fun openEditPullup(quote: String, callback: EditProfileStatusCallback) = nav.notInApp()
    override fun openServiceCoaches(service: Service) = nav.notInApp()
    override fun openScheduleWithService(service: Service) = nav.notInApp()
}
