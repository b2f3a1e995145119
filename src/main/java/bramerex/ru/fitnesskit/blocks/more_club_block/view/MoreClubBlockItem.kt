/*
 * Fills one row from the club stored in DB; a club with a null name gives an empty row.
 */
package bramerex.ru.fitnesskit.blocks.more_club_block.view

import android.widget.LinearLayout
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock
import bramerex.ru.fitnesskit.db.DB

/** The selected club's name. */
class MoreClubBlockItem : MoreBlock(R.string.more_club_title) {
    override fun fill(block: LinearLayout) {
        block.row(DB.getInstance().selectedClub.club.name.orEmpty())
    }
}
