/*
 * Maps account data, user and quote to list items, or defaults from the user.
 */
package bramerex.ru.fitnesskit.modules.profile.account2.presenter

import bramerex.ru.fitnesskit.modules.profile.account.presenter.AccountData
import bramerex.ru.fitnesskit.user.User

interface AccountMapper {
    fun map(from: AccountData, user: User, quote: String): List<Any>
    fun defaultItemsMap(user: User): List<Any>
}
