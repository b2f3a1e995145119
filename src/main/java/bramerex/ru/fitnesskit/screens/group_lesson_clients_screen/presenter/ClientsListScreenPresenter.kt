/*
 * Actions the clients-list screen forwards: loading the list, and recording or cancelling the
 * client for the lesson.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.presenter

interface ClientsListScreenPresenter {
    fun requestData(appointmentId: String, date: String)
    fun applyButtonClicked(appointmentId: String, serviceId: String, lessonTypeId: String, commercial: Boolean)
    fun cancelClicked(appointmentId: String, serviceId: String)
}
