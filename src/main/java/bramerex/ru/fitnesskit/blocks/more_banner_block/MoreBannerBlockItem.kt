/*
 * A More block that shows only its banner title, without rows.
 */
package bramerex.ru.fitnesskit.blocks.more_banner_block

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class MoreBannerBlockItem : MoreBlock(R.string.more_banner_title)
