/*
 * Groups an account's memberships, services and deposits; each list defaults to empty, so omitting
 * one gives an empty list, not null.
 */
package bramerex.ru.fitnesskit.screens.new_more.items_bottom_sheet.base.domain

import bramerex.ru.fitnesskit.base.entity.Service
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Deposit
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Membership

data class FullAccountData(
    val memberships: List<Membership> = emptyList(),
    val services: List<Service> = emptyList(),
    val deposits: List<Deposit> = emptyList()
)
