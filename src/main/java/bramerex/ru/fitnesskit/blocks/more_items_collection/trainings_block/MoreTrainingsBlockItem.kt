/*
 * A More block that shows only its trainings title, without rows.
 */
package bramerex.ru.fitnesskit.blocks.more_items_collection.trainings_block

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class MoreTrainingsBlockItem : MoreBlock(R.string.more_trainings_title)
