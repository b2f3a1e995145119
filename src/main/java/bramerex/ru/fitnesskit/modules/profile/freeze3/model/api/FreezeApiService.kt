/*
 * Retrofit endpoints for a membership's frost days: fetch them, freeze a start-to-end range, and
 * defrost one date. All three answer with the card's frost days.
 */
package bramerex.ru.fitnesskit.modules.profile.freeze3.model.api

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** A card's frost days, as yyyy-MM-dd. */
data class FrostDaysResponse(val frostDays: List<String> = emptyList())

interface FreezeApiService {
    @GET("memberships/{id}/frost_days")
    fun getFrostDays(@Path("id") id: String): Observable<FrostDaysResponse>

    @FormUrlEncoded
    @POST("memberships/{id}/freeze")
    fun freeze(@Path("id") id: String, @Field("start") start: String, @Field("end") end: String): Observable<FrostDaysResponse>

    @FormUrlEncoded
    @POST("memberships/{id}/defrost")
    fun defrost(@Path("id") id: String, @Field("date") date: String): Observable<FrostDaysResponse>
}
