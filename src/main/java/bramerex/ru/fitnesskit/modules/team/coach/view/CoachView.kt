/*
 * View contract for the coach screen: it supplies the current coach and trainer id, and shows the
 * trainer, the button title and a bottom sheet.
 */
package bramerex.ru.fitnesskit.modules.team.coach.view

import bramerex.ru.fitnesskit.base.BaseView
import bramerex.ru.fitnesskit.modules.team.team.presenter.CoachData

interface CoachView : BaseView {
  fun getCoach(): CoachData
  fun getTrainerId(): String
  fun showTrainer(coachData: CoachData)
  fun changeButtonTitle(multiAccount: Boolean)
  fun showBottomSheetDialog()
  fun hideBottomSheetDialog()
}
