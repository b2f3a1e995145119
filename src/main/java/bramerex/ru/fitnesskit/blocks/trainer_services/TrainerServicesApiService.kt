package bramerex.ru.fitnesskit.blocks.trainer_services

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/** A trainer's service: for purchase (price, seller) or bought by the client (visits left, end date). */
data class TrainerService(
  val id: String = "",
  val name: String = "",
  val price: Float = 0f,
  val sellerId: String = "",
  val count: Int = 0,
  val endDate: String = ""
)

/**
 * Both return lists of TrainerService; {id} takes the trainer id as passed.
 */
interface TrainerServicesApiService {
  @GET("trainers/{id}/client_services")
  fun getClientServices(@Path("id") trainerId: String): Observable<List<TrainerService>>

  @GET("trainers/{id}/services")
  fun getServicesForPurchase(@Path("id") trainerId: String): Observable<List<TrainerService>>
}
