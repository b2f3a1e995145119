/*
 * A More block that shows only its services title, with no rows.
 */
package bramerex.ru.fitnesskit.blocks.more_items_collection.services_block

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class MoreServicesCollectionBlockItem : MoreBlock(R.string.more_services_title)
