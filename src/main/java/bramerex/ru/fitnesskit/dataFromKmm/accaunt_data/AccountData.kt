package bramerex.ru.fitnesskit.dataFromKmm.accaunt_data

import bramerex.ru.fitnesskit.base.entity.Service
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Deposit
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Membership

/** The client's account as the More screen shows and caches it. */
data class AccountData(
    val memberships: List<Membership> = emptyList(),
    val services: List<Service> = emptyList(),
    val deposits: List<Deposit> = emptyList()
)
