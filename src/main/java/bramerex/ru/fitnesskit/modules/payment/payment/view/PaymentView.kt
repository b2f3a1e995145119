/*
 * Contract the payment presenter drives its screen through: read the arguments and typed amount,
 * show the club and either form, and toggle the amount error.
 */
package bramerex.ru.fitnesskit.modules.payment.payment.view

import bramerex.ru.fitnesskit.base.BaseView
import bramerex.ru.fitnesskit.modules.payment.payment.presenter.PaymentFormData
import bramerex.ru.fitnesskit.modules.selectclub.presenter.ClubData

interface PaymentView : BaseView {
    val paymentData: PaymentData?

    /** The typed amount; throws NumberFormatException when it is not a number. */
    val amountFromForm: Float
    fun showClub(club: ClubData)
    fun showPaymentForm(form: PaymentFormData)
    fun showPaymentAmountForm()
    fun showAmountValidationError()
    fun hideAmountValidationError()
}
