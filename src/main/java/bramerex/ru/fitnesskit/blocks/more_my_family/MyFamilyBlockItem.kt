/*
 * A More block that shows only its family title, without rows.
 */
package bramerex.ru.fitnesskit.blocks.more_my_family

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class MyFamilyBlockItem : MoreBlock(R.string.more_my_family_title)
