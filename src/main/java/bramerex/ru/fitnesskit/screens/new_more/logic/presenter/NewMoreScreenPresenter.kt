/*
 * Account data loading, steered by an update flag, and the two item lists the screen shows.
 */
package bramerex.ru.fitnesskit.screens.new_more.logic.presenter

import bramerex.ru.fitnesskit.base.BaseItem

interface NewMoreScreenPresenter {
    fun getAccountData(doUpdateAccountData: Boolean)
    fun getAuthItems(): List<BaseItem>
    fun getLogoutItems(): List<BaseItem>
}
