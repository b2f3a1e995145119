/*
 * The server's profile reply; the mapper copies each field into AccountData as is, with bonus
 * info, manager and the two field lists allowed to be null.
 */
package bramerex.ru.fitnesskit.modules.profile.account.model.dto

import bramerex.ru.fitnesskit.base.entity.Service
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.BonusInfo
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Debt
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Deposit
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Membership
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.PersonalManager

/** The client's full profile as the server sends it. */
data class AccountResponse(
    val memberships: List<Membership>,
    val services: List<Service>,
    val packages: List<Service>,
    val deposits: List<Deposit>,
    val debts: List<Debt>,
    val bonusInfo: BonusInfo?,
    val personalManager: PersonalManager?,
    val requiredFields: List<String>?,
    val canEditOnly: List<String>?
)

/**
 * Reply of the quote endpoint; its text is nullable.
 */
data class ClientQuoteResponse(val quote: String?)
