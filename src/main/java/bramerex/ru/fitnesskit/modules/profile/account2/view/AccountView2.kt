/*
 * View contract for the account screen, which receives a list of items of any type.
 */
package bramerex.ru.fitnesskit.modules.profile.account2.view

import bramerex.ru.fitnesskit.base.BaseView

interface AccountView2 : BaseView {
    fun showAccountData(items: List<Any>)
}
