/*
 * A payment form's HTML, its base URL and a link.
 */
package bramerex.ru.fitnesskit.modules.payment.payment.presenter

data class PaymentFormData(val form: String, val baseUrl: String, val link: String)
