/*
 * Exposes the coach screen's data as Observables for the caller to subscribe to, plus the selected
 * club from the database. Raw JSON answers are unwrapped into plain values here.
 */
package bramerex.ru.fitnesskit.modules.team.coach.model.interactor

import bramerex.ru.fitnesskit.base.BaseInteractor
import bramerex.ru.fitnesskit.db.Club
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.modules.team.team.presenter.CoachData
import bramerex.ru.fitnesskit.network.ServiceFactory
import io.reactivex.Observable

interface CoachInteractor {
  val club: Club
  fun getTrainer(trainerId: String): Observable<CoachData>
  fun getMultiAccountStatus(): Observable<Boolean>
  fun rateTrainer(trainerId: String, rating: Int): Observable<String>
}

class CoachInteractorImpl : BaseInteractor<Unit>(DB.getInstance()), CoachInteractor {
  private val api get() = ServiceFactory.getCoachApiService()
  override val club: Club get() = db.selectedClub.club
  override fun getTrainer(trainerId: String) = api.getTrainer(trainerId)
  /**
   * A missing key gives null, so asBoolean throws NullPointerException inside map, which reaches
   * the subscriber's error path.
   */
  override fun getMultiAccountStatus() = api.getMultiAccountStatus().map { it["multiAccount"].asBoolean }
  /**
   * Returns the new rating as a string, matching CoachData.rating.
   */
  override fun rateTrainer(trainerId: String, rating: Int) = api.rateTrainer(trainerId, rating).map { it["rating"].asString }
}
