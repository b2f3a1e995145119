// Stands in for the data-binding class Android's build generates from layout bottom_sheet_coach_rating.
package bramerex.ru.fitnesskit.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.modules.team.coach.presenter.CoachPresenter

/**
 * Holds the views of the coach rating sheet, found once from root.
 */
class BottomSheetCoachRatingBinding(val root: View) {
  val ratingBar: RatingBar = root.findViewById(R.id.rating_bar)

  fun setPresenter(presenter: CoachPresenter) {
    // The rating is read at click time and truncated to an Int, so 3.5 stars sends 3.
    root.findViewById<View>(R.id.send_rating).setOnClickListener { presenter.rateTrainer(ratingBar.rating.toInt()) }
  }

  companion object {
    fun inflate(inflater: LayoutInflater) =
      BottomSheetCoachRatingBinding(inflater.inflate(R.layout.bottom_sheet_coach_rating, null, false))
  }
}
