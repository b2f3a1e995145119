/*
 * Gives the clients-list screen a presenter built over that screen and a network interactor; the
 * screen's initPresenter calls this, so it must run before any presenter use.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.assembler

import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.interactor.ClientsListScreenInteractorImpl
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.presenter.ClientsListScreenPresenterImpl
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.view.ClientsListScreen

class ClientsListScreenAssembler {
    fun assemble(screen: ClientsListScreen) {
        screen.presenter = ClientsListScreenPresenterImpl(screen, ClientsListScreenInteractorImpl())
    }
}
