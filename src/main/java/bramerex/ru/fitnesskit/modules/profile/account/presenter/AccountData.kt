/*
 * Presenter-side profile holder: the server's lists and optional parts, each defaulting to empty
 * or null so a blank profile can exist before any reply. It is a plain class, so it has no
 * data-class equals or copy; the user's data joins later through setUserData and stays private.
 */
package bramerex.ru.fitnesskit.modules.profile.account.presenter

import bramerex.ru.fitnesskit.base.entity.Service
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.BonusInfo
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Debt
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Deposit
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Membership
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.PersonalManager
import bramerex.ru.fitnesskit.modules.profile.inputdata.presenter.UserData

/** The profile screen's data: the client's account and, once added, the user's own data. */
class AccountData(
    val memberships: List<Membership> = emptyList(),
    val services: List<Service> = emptyList(),
    val packages: List<Service> = emptyList(),
    val deposits: List<Deposit> = emptyList(),
    val debts: List<Debt> = emptyList(),
    val bonusInfo: BonusInfo? = null,
    val personalManager: PersonalManager? = null,
    val requiredFields: List<String>? = null,
    val canEditOnly: List<String>? = null
) {
    private var userData: UserData? = null

    /**
     * Replaces any earlier user data by reference.
     */
    fun setUserData(data: UserData) {
        userData = data
    }
}
