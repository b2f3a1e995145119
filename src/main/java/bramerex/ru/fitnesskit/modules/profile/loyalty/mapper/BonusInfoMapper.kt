package bramerex.ru.fitnesskit.modules.profile.loyalty.mapper

import bramerex.ru.fitnesskit.modules.profile.account.model.entity.BonusInfo
import bramerex.ru.fitnesskit.modules.profile.account.presenter.item.BonusInfoItem

/**
 * Maps the server's bonus info to the bonus card item, field for field.
 */
class BonusInfoMapper {
    /** No bonus card without the client's bonus info. */
    fun getBonusInfoItem(info: BonusInfo?): BonusInfoItem? = info?.let { BonusInfoItem(it.level, it.balance, it.cashback) }
}
