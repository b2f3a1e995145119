/*
 * A More block that shows only its now-in-club title, without rows.
 */
package bramerex.ru.fitnesskit.blocks.now_in_club_block.view

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class MoreNowInClubBlockItem : MoreBlock(R.string.more_now_in_club_title)
