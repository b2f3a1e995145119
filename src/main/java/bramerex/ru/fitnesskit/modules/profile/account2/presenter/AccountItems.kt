package bramerex.ru.fitnesskit.modules.profile.account2.presenter

import bramerex.ru.fitnesskit.modules.profile.account.model.entity.PersonalManager

/** The profile's rows; hasDebts marks that the client owes something. */
class DebtIconTitleItem(val hasDebts: Boolean = false)

/** A deposit row; double is true when the account exists. */
class DepositIconTitleItem(val title: String = "Лицевой счет", val double: Boolean = false) {
    /**
     * Depends only on the title text: a title holding this substring sends clicks to the bonus
     * deposit, so changing the title changes the routing.
     */
    val bonus get() = title.contains("онусн")
}

class ProfileStatusTitleItem(val quote: String)

class MyFamilyIconTitleItem

class ClubCardsIconTitleItem {
    /**
     * Empty until assigned.
     */
    var title = ""
}

class ServicesIconTitleItem

class HistoryIconTitleItem

class PersonalManagerIconTitleItem(val manager: PersonalManager)
