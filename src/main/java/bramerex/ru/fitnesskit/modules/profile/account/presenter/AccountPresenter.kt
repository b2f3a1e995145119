/*
 * Everything the profile list can ask of its presenter: load the profile, react to each row's tap,
 * open the status editor with a callback, and supply default items.
 */
package bramerex.ru.fitnesskit.modules.profile.account.presenter

import bramerex.ru.fitnesskit.base.entity.Service
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.PersonalManager
import bramerex.ru.fitnesskit.modules.profile.account.presenter.item.BonusInfoItem
import bramerex.ru.fitnesskit.modules.profile.account2.profile_status_pullup.view.EditProfileStatusCallback

interface AccountPresenter {
    /**
     * The profile fragment passes true only on the first load of a new screen.
     */
    fun requestProfile(status: Boolean)
    fun changeProfileClicked()
    fun membershipClicked2()
    fun purchasedServicesClicked()
    fun depositClicked()
    fun historyClicked()
    fun exitClicked()
    fun commonDebtClicked()
    fun loyaltyClicked(item: BonusInfoItem)
    fun myFamilyClicked()
    fun bonusDepositClicked()
    fun personalManagerClicked(item: PersonalManager)
    fun settingsClicked()
    fun openEditStatus(quote: String, callback: EditProfileStatusCallback)
    fun personalServiceClicked(service: Service)
    fun groupServiceClicked(service: Service)
    /**
     * Items are untyped; the fragment picks a view type from each item's class.
     */
    fun getDefaultItems(): List<Any>
}
