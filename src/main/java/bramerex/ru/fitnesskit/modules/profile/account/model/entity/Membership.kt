/*
 * A club membership record, plus a Parcelable wrapper so a whole list fits in one Bundle entry;
 * its CREATOR is a static field for Android.
 */
package bramerex.ru.fitnesskit.modules.profile.account.model.entity

import bramerex.ru.fitnesskit.base.JsonParcelable
import bramerex.ru.fitnesskit.base.jsonCreator

data class Membership(
    val id: String = "",
    val name: String = "",
    val status: String = "",
    val endDate: String = "",
    val isPerpetual: Boolean = false
)

data class ListMembership(val data: List<Membership> = emptyList()) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<ListMembership>()
    }
}
