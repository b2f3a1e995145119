package bramerex.ru.fitnesskit.blocks.more_personal_manager_block.view

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

/** Its content comes from a part of the app outside this slice: shows the title. */
class MorePersonalManagerBlockItem : MoreBlock(R.string.more_personal_manager_title)
