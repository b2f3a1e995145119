/*
 * A More block that shows only its notifications title, without rows.
 */
package bramerex.ru.fitnesskit.blocks.notifications

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

class NotificationsBlockItem : MoreBlock(R.string.more_notifications_title)
