/*
 * Wires a notification description screen to its presenter; the presenter keeps the fragment
 * itself, and nothing else is set up here.
 */
package bramerex.ru.fitnesskit.modules.messages.assembler

import bramerex.ru.fitnesskit.modules.messages.presenter.NotificationDescriptionPresenterImpl
import bramerex.ru.fitnesskit.modules.messages.view.NotificationDescriptionFragment

class NotificationDescriptionAssembler {
    fun assemble(fragment: NotificationDescriptionFragment) {
        fragment.presenter = NotificationDescriptionPresenterImpl(fragment)
    }
}
