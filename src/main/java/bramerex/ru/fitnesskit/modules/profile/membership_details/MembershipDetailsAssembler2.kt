/*
 * Wires the membership details screen. The presenter gets an interactor on the shared database, a
 * resources provider built from the fragment's context, and a router on the fragment. The view and
 * output links are then set both ways.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details

import bramerex.ru.fitnesskit.base.ResourcesProviderImpl
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.interactor.MembershipDetailsInteractorImpl
import bramerex.ru.fitnesskit.modules.profile.membership_details.presenter.MembershipDetailsPresenterImpl2
import bramerex.ru.fitnesskit.modules.profile.membership_details.router.MembershipDetailsRouterImpl
import bramerex.ru.fitnesskit.modules.profile.membership_details.view.MembershipDetailsFragment2

class MembershipDetailsAssembler2 {
    fun assemble(fragment: MembershipDetailsFragment2) {
        val interactor = MembershipDetailsInteractorImpl(DB.getInstance())
        // requireContext throws IllegalStateException unless the fragment is attached.
        val presenter = MembershipDetailsPresenterImpl2(
            interactor, ResourcesProviderImpl(fragment.requireContext()), MembershipDetailsRouterImpl(fragment))
        presenter.view = fragment
        interactor.interactorOutput = presenter
        fragment.presenter = presenter
    }
}
