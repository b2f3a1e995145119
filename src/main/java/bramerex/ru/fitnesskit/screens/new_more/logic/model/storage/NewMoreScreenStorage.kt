/*
 * State the More presenter keeps: the last account data, whether an error dialog is due, and two
 * item lists.
 */
package bramerex.ru.fitnesskit.screens.new_more.logic.model.storage

import bramerex.ru.fitnesskit.base.BaseItem
import bramerex.ru.fitnesskit.dataFromKmm.accaunt_data.AccountData

interface NewMoreScreenStorage {
    var accountData: AccountData
    var showErrorMessageDialog: Boolean
    val authItems: List<BaseItem>
    val logoutItems: List<BaseItem>
}
