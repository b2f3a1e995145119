/*
 * Retrofit endpoint that posts the payment form request as the request body and emits the server's
 * form answer as an RxJava Observable.
 */
package bramerex.ru.fitnesskit.modules.payment.payment.model.api

import bramerex.ru.fitnesskit.modules.payment.payment.model.dto.PaymentFormParams
import bramerex.ru.fitnesskit.modules.payment.payment.model.dto.PaymentFormResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentApiService {
    @POST("payment/form")
    fun getPaymentForm(@Body params: PaymentFormParams): Observable<PaymentFormResponse>
}
