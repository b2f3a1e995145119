package bramerex.ru.fitnesskit.blocks.more_items_collection.stories_block

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

/** Its content comes from a part of the app outside this slice: shows the title. */
class MoreStoriesBlockItem : MoreBlock(R.string.more_stories_title)
