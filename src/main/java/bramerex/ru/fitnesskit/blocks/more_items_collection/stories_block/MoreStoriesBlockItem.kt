/*
 * A More block that shows only its stories title, without rows.
 */
package bramerex.ru.fitnesskit.blocks.more_items_collection.stories_block

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class MoreStoriesBlockItem : MoreBlock(R.string.more_stories_title)
