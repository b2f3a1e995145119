/*
 * The block shows a single row. Tapping it builds a BottomSheetDialog from the account data at
 * that moment, with one row per item from PersonalBottomSheetMapper. Tapping an item closes the
 * sheet and routes that item.
 */
package bramerex.ru.fitnesskit.blocks.more_items_collection.personal_block

import android.widget.LinearLayout
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock
import bramerex.ru.fitnesskit.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.fitnesskit.screens.new_more.items_bottom_sheet.base.domain.FullAccountData
import bramerex.ru.fitnesskit.screens.new_more.items_bottom_sheet.personal_items.mapper.PersonalBottomSheetMapper
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens a bottom sheet with the personal items for the cached account data. */
class MorePersonalCollectionBlockItem : MoreBlock(R.string.more_personal_title) {
    override fun fill(block: LinearLayout) {
        block.row(block.context.getString(R.string.more_personal_open)) { showSheet(block) }
    }

    private fun showSheet(block: LinearLayout) {
        // Read once so all three lists come from the same account snapshot.
        val data = account
        val dialog = BottomSheetDialog(block.context)
        val list = LinearLayout(block.context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 24, 48, 48) }
        PersonalBottomSheetMapper().map(FullAccountData(data.memberships, data.services, data.deposits)).forEach {
            // Items are cast; one that is not a MoreItemsCollectionList throws ClassCastException
            // here.
            val item = it as MoreItemsCollectionList
            // Dismissed first so the sheet does not stay over the opened screen.
            list.row(item.name) { dialog.dismiss(); open(item) }
        }
        dialog.setContentView(list)
        dialog.show()
    }

    private fun open(item: MoreItemsCollectionList) = when (item) {
        is MoreItemsCollectionList.WebItem -> screen.openUrlExternal(item.url)
        is MoreItemsCollectionList.Cards -> openCards()
        is MoreItemsCollectionList.PersonalAccount -> refill(account.deposits.firstOrNull { !it.bonus })
        else -> navigator.notInApp()
    }
}
