/*
 * Retrofit endpoints for a lesson's clients: the list for an appointment on a date, recording the
 * current client, and cancelling that record. Each Observable makes its request when it is
 * subscribed.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.api

import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.dto.MessageResponse
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.dto.RecordedClient
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ClientsListApiService {
    @GET("lessons/{id}/clients")
    fun getRecordedClients(@Path("id") appointmentId: String, @Query("date") date: String): Observable<List<RecordedClient>>

    /**
     * The fields go form-encoded, and Retrofit sends commercial as the text true or false.
     */
    @FormUrlEncoded
    @POST("lessons/{id}/apply")
    fun applyClientForLesson(
        @Path("id") appointmentId: String,
        @Field("service_id") serviceId: String,
        @Field("lesson_type_id") lessonTypeId: String,
        @Field("commercial") commercial: Boolean
    ): Observable<MessageResponse>

    /**
     * Cancelling needs only the appointment and the service id.
     */
    @FormUrlEncoded
    @POST("lessons/{id}/cancel")
    fun cancelClientRecord(@Path("id") appointmentId: String, @Field("service_id") serviceId: String): Observable<MessageResponse>
}
