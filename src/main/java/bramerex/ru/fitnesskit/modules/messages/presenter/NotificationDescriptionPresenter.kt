/*
 * The notification screen's one action: navigate by an integer code.
 */
package bramerex.ru.fitnesskit.modules.messages.presenter

interface NotificationDescriptionPresenter {
    fun navigateTo(code: Int)
}
