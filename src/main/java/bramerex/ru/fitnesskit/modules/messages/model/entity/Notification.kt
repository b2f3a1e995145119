/*
 * A notification entry; Android rebuilds Parcelables through a static CREATOR field, which
 * JvmField exposes from the companion.
 */
package bramerex.ru.fitnesskit.modules.messages.model.entity

import bramerex.ru.fitnesskit.base.JsonParcelable
import bramerex.ru.fitnesskit.base.jsonCreator
import java.util.Date

data class Notification(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val date: Date? = null,
    val isRead: Boolean = false
) : JsonParcelable() {
    companion object {
        @JvmField val CREATOR = jsonCreator<Notification>()
    }
}
