/*
 * Copies the server profile field by field, in constructor order, into the presenter's
 * AccountData; the list objects themselves are shared, not copied.
 */
package bramerex.ru.fitnesskit.modules.profile.account.model.mapper

import bramerex.ru.fitnesskit.modules.profile.account.model.dto.AccountResponse
import bramerex.ru.fitnesskit.modules.profile.account.presenter.AccountData

class AccountDtoMapper {
    fun map(r: AccountResponse) = AccountData(
        r.memberships, r.services, r.packages, r.deposits, r.debts,
        r.bonusInfo, r.personalManager, r.requiredFields, r.canEditOnly
    )
}
