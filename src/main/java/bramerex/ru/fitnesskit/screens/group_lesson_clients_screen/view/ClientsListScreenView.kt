/*
 * Presenter-to-screen callbacks: deliver the clients, request a reload, and set the label that
 * also decides the next click's action.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.view

import bramerex.ru.fitnesskit.base.BaseView
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.dto.RecordedClient

interface ClientsListScreenView : BaseView {
    fun listReceive(list: List<RecordedClient>)
    fun reloadList()
    fun updateButtonStatus(label: String)
}
