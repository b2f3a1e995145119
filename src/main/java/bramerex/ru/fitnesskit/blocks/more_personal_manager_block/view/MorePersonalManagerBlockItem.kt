/*
 * A More block that shows only its personal-manager title, with no rows.
 */
package bramerex.ru.fitnesskit.blocks.more_personal_manager_block.view

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class MorePersonalManagerBlockItem : MoreBlock(R.string.more_personal_manager_title)
