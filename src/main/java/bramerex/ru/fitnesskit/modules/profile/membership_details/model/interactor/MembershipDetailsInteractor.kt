/*
 * Contracts for membership details: two requests in, and results out as one detail, a list of
 * details, or cancellation success or failure.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.model.interactor

import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail

interface MembershipDetailsInteractor {
    fun requestMembershipDetail(id: String)
    fun cancelRecurrent(id: String)
}

interface MembershipDetailsInteractorOutput {
    fun receiveData(data: MembershipDetail)
    fun receiveData(data: List<MembershipDetail>)
    fun successCancelRecurrent(id: String)
    fun errorCancelRecurrent()
}
