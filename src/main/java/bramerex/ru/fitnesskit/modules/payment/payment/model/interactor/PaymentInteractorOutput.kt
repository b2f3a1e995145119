/*
 * Callbacks carrying payment interactor results back: a form, a club, or an error without details.
 */
package bramerex.ru.fitnesskit.modules.payment.payment.model.interactor

import bramerex.ru.fitnesskit.modules.payment.payment.presenter.PaymentFormData
import bramerex.ru.fitnesskit.modules.selectclub.presenter.ClubData

interface PaymentInteractorOutput {
    fun receivePaymentForm(form: PaymentFormData)
    fun receiveError()
    fun receiveClub(club: ClubData)
}
