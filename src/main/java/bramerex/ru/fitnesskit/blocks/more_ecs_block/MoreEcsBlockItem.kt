/*
 * A More block that shows only its title, without rows.
 */
package bramerex.ru.fitnesskit.blocks.more_ecs_block

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class MoreEcsBlockItem : MoreBlock(R.string.more_ecs_title)
