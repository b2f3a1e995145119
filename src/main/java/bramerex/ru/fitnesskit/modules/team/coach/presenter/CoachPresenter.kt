/*
 * Contract the coach view calls: club name and id, loading, button taps, and rating a trainer.
 */
package bramerex.ru.fitnesskit.modules.team.coach.presenter

interface CoachPresenter {
  val clubName: String
  val clubId: String
  fun loadTrainer(trainerId: String)
  fun getMultiAccountStatus()
  fun phoneClicked()
  fun chatClicked()
  fun avatarImageTapped()
  fun servicesTapped()
  fun enrollTapped()
  fun groupTapped()
  fun rateTrainer(rating: Int)
}
