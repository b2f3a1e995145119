/*
 * Requests a payment form from the payment API and reports the result to the interactor output. It
 * builds the request from the caller's payment details and from the club currently selected in the
 * database. The request runs on a new thread, and its result or error is delivered on the main
 * thread. requestClub reads the same selected club synchronously and passes its name and offer URL
 * to the output.
 */
package bramerex.ru.fitnesskit.modules.payment.payment.model.interactor

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import bramerex.ru.fitnesskit.base.BaseInteractor
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.error.ErrorHandler
import bramerex.ru.fitnesskit.modules.payment.payment.model.dto.PaymentFormParams
import bramerex.ru.fitnesskit.modules.payment.payment.presenter.PaymentFormData
import bramerex.ru.fitnesskit.modules.selectclub.presenter.ClubData
import bramerex.ru.fitnesskit.network.ServiceFactory
import bramerex.ru.fitnesskit.screens.new_more.NewMoreScreen

class PaymentInteractorImpl(db: DB, private val newMoreScreen: NewMoreScreen?) :
    BaseInteractor<PaymentInteractorOutput>(db), PaymentInteractor {

    @SuppressLint("CheckResult")
    override fun requestData(
        serviceId: String,
        amount: Float,
        sellerId: String,
        refillDeposit: Boolean,
        debt: Boolean,
        orderId: String,
        isRecurrent: Boolean,
        orderParameters: String,
        tin: String
    ) {
        // A non-empty orderParameters is wrapped as a one-key JSON object, so "42" is sent as
        // {"group_appointment_id":"42"}, while an empty value stays "". The debt flag is sent as
        // period_client_balance, and office_id comes from the selected club.
        val observable = ServiceFactory.paymentApiService
            .getPaymentForm(
                PaymentFormParams(
                    amount = amount,
                    // A deposit refill sends its deposit id here, a service payment its service_id.
                    payment_deposit_id = if (refillDeposit) serviceId else "",
                    seller_id = sellerId,
                    service_id = if (refillDeposit) "" else serviceId,
                    order_id = orderId,
                    payer_email = true,
                    is_recurrent = isRecurrent,
                    office_id = db.selectedClub.club.id,
                    order_parameters = if (orderParameters.isNotEmpty())
                                            "{\"group_appointment_id\":\"$orderParameters\"}"
                                        else "",
                    tin = tin,
                    period_client_balance = debt
                )
            )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map { PaymentFormData(it.form, it.baseUrl, it.link ?: "") }
        // Each emission reaches receivePaymentForm. A failure goes to ErrorHandler first and then
        // to receiveError, so the view can drop its progress state.
        observable.subscribeBy(
            onNext =
                { t ->
                    interactorOutput.receivePaymentForm(t)
                },
            onError =
                { e ->
                    ErrorHandler().handle(e)
                    interactorOutput.receiveError()
                }
        )

        // This runs straight after subscribing, before any response arrives, so the account
        // refresh is requested whether or not the payment form loads.
        newMoreScreen?.doUpdateAccountData = true
    }

    override fun requestClub() {
        val clubData = ClubData()
        val club = db.selectedClub.club
        // A null club name or offer URL is passed on as an empty string.
        clubData.name = club.name ?: ""
        clubData.ofertaUrl = club.ofertaUrl ?: ""
        interactorOutput.receiveClub(clubData)
    }

}
