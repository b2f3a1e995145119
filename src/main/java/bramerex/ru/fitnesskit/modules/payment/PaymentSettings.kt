/*
 * Mutable process-wide payment settings; the payment screen reads the currency symbol.
 */
package bramerex.ru.fitnesskit.modules.payment

object PaymentSettings {
    var ALLOW_BUY_FREE_SERVICES = false
    var CURRENCY_SYMBOL = ""
}
