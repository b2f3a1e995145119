/*
 * Actions the membership details view can ask of its presenter.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.presenter

interface MembershipDetailsPresenter2 {
    fun requestMembershipDetails(id: String)
    fun freezeClicked()
    fun renewClicked()
    fun qrCodeClicked()
    fun cancelRecurrentClicked()
    fun removeSavedObject()
}
