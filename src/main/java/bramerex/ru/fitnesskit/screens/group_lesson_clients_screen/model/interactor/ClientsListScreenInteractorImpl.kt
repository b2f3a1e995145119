/*
 * Forwards each call to the Retrofit lesson service and subscribes on the IO scheduler, so the
 * request leaves the calling thread; switching back to the main thread is left to the caller.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.interactor

import bramerex.ru.fitnesskit.network.ServiceFactory
import io.reactivex.schedulers.Schedulers

class ClientsListScreenInteractorImpl : ClientsListScreenInteractor {
    /**
     * Built on the first call, not when the screen is assembled.
     */
    private val api by lazy { ServiceFactory.getClientsListApiService() }

    override fun getRecordedClients(appointmentId: String, date: String) =
        api.getRecordedClients(appointmentId, date).subscribeOn(Schedulers.io())

    override fun applyClientForLesson(appointmentId: String, serviceId: String, lessonTypeId: String, commercial: Boolean) =
        api.applyClientForLesson(appointmentId, serviceId, lessonTypeId, commercial).subscribeOn(Schedulers.io())

    override fun cancelClientRecord(appointmentId: String, serviceId: String) =
        api.cancelClientRecord(appointmentId, serviceId).subscribeOn(Schedulers.io())
}
