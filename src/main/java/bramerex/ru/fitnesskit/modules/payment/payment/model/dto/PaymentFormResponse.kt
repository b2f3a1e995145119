package bramerex.ru.fitnesskit.modules.payment.payment.model.dto

/** The server's answer: a form (HTML) to show with its base URL, or a link to open outside. */
data class PaymentFormResponse(val form: String = "", val baseUrl: String = "", val link: String? = null)
