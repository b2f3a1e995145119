/*
 * Retrofit endpoints for the coach screen: a trainer by id, a form-encoded rating post, and the
 * client's multi-account flag. The last two answer with raw JSON objects, which
 * CoachInteractorImpl reads field by field.
 */
package bramerex.ru.fitnesskit.modules.team.coach.model.api

import bramerex.ru.fitnesskit.modules.team.team.presenter.CoachData
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CoachApiService {
  @GET("trainers/{id}")
  fun getTrainer(@Path("id") trainerId: String): Observable<CoachData>

  /** Answers {"rating": new rating}. */
  @FormUrlEncoded
  @POST("trainers/{id}/rating")
  fun rateTrainer(@Path("id") trainerId: String, @Field("rating") rating: Int): Observable<JsonObject>

  /** Answers {"multiAccount": Boolean}. */
  @GET("client/multi_account")
  fun getMultiAccountStatus(): Observable<JsonObject>
}
