/*
 * What the clients-list presenter needs from the data layer: the recorded clients for an
 * appointment and date, and recording or cancelling the current client, each as an Observable.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.interactor

import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.dto.MessageResponse
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.dto.RecordedClient
import io.reactivex.Observable

interface ClientsListScreenInteractor {
    fun getRecordedClients(appointmentId: String, date: String): Observable<List<RecordedClient>>
    fun applyClientForLesson(appointmentId: String, serviceId: String, lessonTypeId: String, commercial: Boolean): Observable<MessageResponse>
    fun cancelClientRecord(appointmentId: String, serviceId: String): Observable<MessageResponse>
}
