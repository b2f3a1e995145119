/*
 * Kinds of operation a payment screen is opened for.
 */
package bramerex.ru.fitnesskit.modules.payment

enum class OperationType { PAYMENT, REFILL, DEBT }
