/*
 * View contract for membership details: show a detail and its visits, confirm a cancelled
 * recurrence, and read or store the current card id.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.view

import bramerex.ru.fitnesskit.base.BaseView
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail

interface MembershipDetailsView2 : BaseView {
    fun showData(data: MembershipDetail)
    fun showVisits(visitsString: String, membershipDetail: MembershipDetail)
    fun recurrentIsCanceled(canceledId: String)
    fun getCurrentCardIdFromArguments(): String
    fun saveCurrentClubCardIdInArguments(membershipId: String)
}
