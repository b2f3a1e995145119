/*
 * Names of analytics events, kept as string constants.
 */
package bramerex.ru.fitnesskit.app.analytics

object MetricaEvent {
    const val SHARE_NOTIFICATION = "share_notification"
}
