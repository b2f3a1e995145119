/*
 * Builds the payment screen's chain: an interactor over the shared store and the navigator's
 * moreScreen value, and a presenter with string resources from the fragment's context. It then
 * links view, presenter and interactor.
 */
package bramerex.ru.fitnesskit.modules.payment.payment

import bramerex.ru.fitnesskit.app.navigation.Navigator
import bramerex.ru.fitnesskit.base.ResourcesProviderImpl
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.modules.payment.payment.model.interactor.PaymentInteractorImpl
import bramerex.ru.fitnesskit.modules.payment.payment.presenter.PaymentPresenterImpl
import bramerex.ru.fitnesskit.modules.payment.payment.view.PaymentFragment

class PaymentAssembler {
    fun assemble(fragment: PaymentFragment) {
        val interactor = PaymentInteractorImpl(DB.getInstance(), Navigator.of(fragment).moreScreen())
        val presenter = PaymentPresenterImpl(interactor, ResourcesProviderImpl(fragment.requireContext()))
        presenter.view = fragment
        // Results from the interactor reach the presenter only through this back link.
        interactor.interactorOutput = presenter
        fragment.presenter = presenter
    }
}
