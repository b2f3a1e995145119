/*
 * Adds one tappable row per cached membership, or a single empty-state row when there are none.
 */
package bramerex.ru.fitnesskit.blocks.more_items_collection.club_cards_block

import android.widget.LinearLayout
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

/** The cached club cards; a tap opens their details. */
class MoreClubCardsBlockItem : MoreBlock(R.string.more_cards_title) {
    override fun fill(block: LinearLayout) {
        val cards = account.memberships
        if (cards.isEmpty()) block.row(block.context.getString(R.string.more_empty))
        // Every row opens the same details screen, which holds all the cards.
        cards.forEach { block.row(it.name) { openCards() } }
    }
}
