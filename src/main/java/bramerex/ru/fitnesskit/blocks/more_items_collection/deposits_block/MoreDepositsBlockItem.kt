/*
 * Lists each cached deposit as its name, balance and currency symbol formatted by
 * more_deposit_row, or one empty-state row when there are none.
 */
package bramerex.ru.fitnesskit.blocks.more_items_collection.deposits_block

import android.widget.LinearLayout
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock
import bramerex.ru.fitnesskit.modules.payment.PaymentSettings

/** The cached deposits with their balance; a tap on a non-bonus one opens its refill. */
class MoreDepositsBlockItem : MoreBlock(R.string.more_deposits_title) {
    override fun fill(block: LinearLayout) {
        val deposits = account.deposits
        if (deposits.isEmpty()) block.row(block.context.getString(R.string.more_empty))
        deposits.forEach {
            // The balance goes to the format string as is, so the resource's specifier decides how
            // it looks.
            val text = block.context.getString(R.string.more_deposit_row, it.name, it.balance, PaymentSettings.CURRENCY_SYMBOL)
            if (it.bonus) block.row(text) else block.row(text) { refill(it) }
        }
    }
}
