/*
 * Drives the payment screen between the view and the interactor. Opening the screen first shows
 * the club. It then either requests a payment form at once, for a priced service or a free one
 * when free purchases are allowed, or shows an amount form for a deposit refill. Submitting that
 * form checks the amount against the club minimum before requesting a form with the refill flag
 * set. The interactor callbacks hide the progress bar, then open an external link, show the form
 * in the app, or show a common error.
 */
package bramerex.ru.fitnesskit.modules.payment.payment.presenter

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.club.ClubSettings
import bramerex.ru.fitnesskit.base.BasePresenter
import bramerex.ru.fitnesskit.base.ResourcesProviderImpl
import bramerex.ru.fitnesskit.modules.payment.OperationType
import bramerex.ru.fitnesskit.modules.payment.PaymentSettings
import bramerex.ru.fitnesskit.modules.payment.payment.model.interactor.PaymentInteractor
import bramerex.ru.fitnesskit.modules.payment.payment.model.interactor.PaymentInteractorOutput
import bramerex.ru.fitnesskit.modules.payment.payment.view.PaymentView
import bramerex.ru.fitnesskit.modules.selectclub.presenter.ClubData

class PaymentPresenterImpl(interactor: PaymentInteractor, private val resourceProvider: ResourcesProviderImpl) :
    BasePresenter<PaymentView, PaymentInteractor>(interactor), PaymentPresenter, PaymentInteractorOutput {

    /**
     * Called after the interactor has already passed the failure to ErrorHandler.
     */
    override fun receiveError() {
        view?.hideProgressBar()
        view?.showCommonErrorMessage()
    }

    override fun receivePaymentForm(form: PaymentFormData) {
        view?.hideProgressBar()
        // A non-empty link wins: it opens outside the app, and the form data is rendered in the
        // app only when no link came back.
        if (!form.link.isEmpty()) {
            view?.openUrlExternal(form.link)
        } else {
            view?.showPaymentForm(form)
        }
    }

    override fun requestData() {
        // The interactor answers this synchronously, so receiveClub has already updated the view
        // before the payment data is read.
        interactor.requestClub()
        val paymentData = view.paymentData
        paymentData?.let { paymentData ->
            if (paymentData.price > 0f || PaymentSettings.ALLOW_BUY_FREE_SERVICES) {
                view.showProgressBar()
                // false: this is a service payment, so the service id goes out as service_id.
                interactor.requestData(paymentData.serviceId ?: "",
                                paymentData.price,
                                paymentData.sellerId,
                                false,
                                paymentData.operationType == OperationType.DEBT,
                                paymentData.orderId,
                                paymentData.isRecurrent,
                                paymentData.orderParameters,
                                paymentData.tin)
            } else {
                // The validation error starts hidden until amountChanged sees input.
                view?.showPaymentAmountForm()
                view?.hideAmountValidationError()
            }
        }
    }

    /**
     * Обработчик нажатия на кнопку "Продолжить" на экране суммы пополнения
     */
    override fun submitAmountFormClicked() {
        try {
            // Unparsable input throws NumberFormatException here, and the catch below turns it
            // into a toast without sending a request.
            val amount = view.amountFromForm
            // For example, with a minimum of 100 and an entry of 50, a dialog quotes "100"
            // followed by the currency symbol, and the early return skips the request.
            if (amount < ClubSettings.get().refillDepositMinValue) {
                view?.showDialog(
                    "",
                    resourceProvider.getString(
                        R.string.refill_deposit_minimum_value_message,
                        ClubSettings.get().refillDepositMinValue.toString() + " " + PaymentSettings.CURRENCY_SYMBOL
                    )
                )
                return
            }
            val paymentData = view.paymentData
            paymentData?.let {
                // The refill sends depositId instead of serviceId, together with the amount the
                // user entered rather than the stored price.
                view.showProgressBar()
                // true: this is a refill, so depositId goes out as payment_deposit_id.
                interactor.requestData(paymentData.depositId,
                        amount,
                        paymentData.sellerId,
                        true,
                        paymentData.operationType == OperationType.DEBT,
                        paymentData.orderId,
                        paymentData.isRecurrent,
                        paymentData.orderParameters,
                        paymentData.tin)
            }
        } catch (e: NumberFormatException) {
            view.showToast(resourceProvider.getString(R.string.payment_toast_input_sum))
            return
        }
    }

    override fun receiveClub(club: ClubData) {
        view?.showClub(club)
    }

    override fun amountChanged(amount: String) {
        try {
            // Only whole numbers parse here, so "100.5" or an empty field lands in the catch.
            val amountInt = Integer.parseInt(amount)
            if (amountInt < ClubSettings.get().refillDepositMinValue) {
                view?.showAmountValidationError()
            } else {
                view?.hideAmountValidationError()
            }
        } catch (e: NumberFormatException) {
            // Input that cannot be parsed hides the error instead of showing it, and submitting it
            // later produces the toast.
            view?.hideAmountValidationError()
        }
    }
}
