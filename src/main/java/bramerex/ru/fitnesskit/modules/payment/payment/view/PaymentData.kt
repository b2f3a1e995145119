/*
 * Arguments of the payment screen, stored as a Parcelable in the fragment's Bundle; every field
 * has a default, so a bare instance is a PAYMENT at price 0 with no service id.
 */
package bramerex.ru.fitnesskit.modules.payment.payment.view

import bramerex.ru.fitnesskit.base.JsonParcelable
import bramerex.ru.fitnesskit.base.jsonCreator
import bramerex.ru.fitnesskit.modules.payment.OperationType

/** The payment screen's arguments. */
data class PaymentData(
    val serviceId: String? = null,
    val price: Float = 0f,
    val sellerId: String = "",
    val operationType: OperationType = OperationType.PAYMENT,
    val orderId: String = "",
    val isRecurrent: Boolean = false,
    val orderParameters: String = "",
    val tin: String = "",
    val depositId: String = ""
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<PaymentData>()
    }
}
