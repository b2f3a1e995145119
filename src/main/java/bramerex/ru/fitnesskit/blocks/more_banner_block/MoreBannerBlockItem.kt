package bramerex.ru.fitnesskit.blocks.more_banner_block

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

/** Its content comes from a part of the app outside this slice: shows the title. */
class MoreBannerBlockItem : MoreBlock(R.string.more_banner_title)
