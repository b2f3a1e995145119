package bramerex.ru.fitnesskit.modules.profile.account.presenter.item

/** The bonus card of the profile: loyalty level, bonus balance and cashback percent. */
data class BonusInfoItem(val level: String, val balance: Float, val cashback: Int)
