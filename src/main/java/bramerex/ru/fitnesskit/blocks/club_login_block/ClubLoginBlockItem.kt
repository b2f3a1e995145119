/*
 * A More block that shows only its club-login title, with no rows.
 */
package bramerex.ru.fitnesskit.blocks.club_login_block

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class ClubLoginBlockItem : MoreBlock(R.string.more_club_login_title)
