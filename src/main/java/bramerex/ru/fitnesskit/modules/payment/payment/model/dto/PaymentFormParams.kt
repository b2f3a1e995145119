package bramerex.ru.fitnesskit.modules.payment.payment.model.dto

/** The payment form request, sent as JSON with the server's field names. */
data class PaymentFormParams(
    val amount: Float,
    val payment_deposit_id: String,
    val seller_id: String,
    val service_id: String,
    val order_id: String,
    val payer_email: Boolean,
    val is_recurrent: Boolean,
    val office_id: String,
    val order_parameters: String,
    val tin: String,
    val period_client_balance: Boolean
)
