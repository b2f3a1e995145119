package bramerex.ru.fitnesskit.blocks.notifications

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock

/** Its content comes from a part of the app outside this slice: shows the title. */
class NotificationsBlockItem : MoreBlock(R.string.more_notifications_title)
