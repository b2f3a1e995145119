/*
 * Server model of a club card, parcelled as JSON through jsonCreator. Every parameter has a
 * default, so Kotlin also gives the class a no-argument constructor.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity

import bramerex.ru.fitnesskit.base.JsonParcelable
import bramerex.ru.fitnesskit.base.jsonCreator

/** A club card's details as the server sends them. */
data class MembershipDetail(
    val id: String = "",
    val name: String = "",
    val status: String? = null,
    val endDate: String = "",
    val isPerpetual: Boolean? = null,
    val isRecurrent: Boolean? = null,
    val services: List<Service> = emptyList(),
    val visitsBalance: Int? = null,
    val totalVisits: Int? = null,
    val freezeBalance: Int = 0,
    val totalFreezeCount: Int = 0,
    val minFreezeCount: Int = 0
) : JsonParcelable() {
    data class Service(val name: String = "", val balance: Int? = null)

    /**
     * Visits count only when the server sends a total; a total of zero still counts.
     */
    fun hasVisits() = totalVisits != null

    companion object {
        @JvmField
        val CREATOR = jsonCreator<MembershipDetail>()
    }
}
