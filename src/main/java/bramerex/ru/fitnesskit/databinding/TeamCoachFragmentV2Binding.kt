// Stands in for the data-binding class Android's build generates from layout team_coach_fragment_v2.
package bramerex.ru.fitnesskit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bramerex.ru.fitnesskit.R

/**
 * Looks up every view of the coach screen once, at construction, so each field stays tied to this
 * root.
 */
class TeamCoachFragmentV2Binding(val root: View) {
  /**
   * T is inferred from each field's declared type, and a view of another type throws
   * ClassCastException at construction.
   */
  private fun <T : View> v(id: Int): T = root.findViewById(id)
  val image: ImageView = v(R.id.image)
  val chatButton: ImageView = v(R.id.chat_button)
  val name: TextView = v(R.id.name)
  val position: TextView = v(R.id.position)
  val llcRating: View = v(R.id.llc_rating)
  val tvStarCount: TextView = v(R.id.tv_star_count)
  val tvRateTrainer: TextView = v(R.id.tv_rate_trainer)
  /**
   * Both button sets, single and all services, are found here; which one shows is left to the
   * caller.
   */
  val singleServicesButtonContainer: LinearLayout = v(R.id.single_services_button_container)
  val servicesCardBtnSingle: View = v(R.id.services_card_btn_single)
  val enrollCardBtnSingle: View = v(R.id.enroll_card_btn_single)
  val enrollTextSingle: TextView = v(R.id.enroll_text_single)
  val groupCardBtnSingle: View = v(R.id.group_card_btn_single)
  val allServicesButtonContainer: View = v(R.id.all_services_button_container)
  val servicesCardBtnAll: View = v(R.id.services_card_btn_all)
  val enrollCardBtnAll: View = v(R.id.enroll_card_btn_all)
  val enrollCardBtnTextAll: TextView = v(R.id.enroll_card_btn_text_all)
  val groupCardBtnAll: View = v(R.id.group_card_btn_all)
  val workHoursGroup: View = v(R.id.work_hours_group)
  val workHours: TextView = v(R.id.work_hours)
  val aboutTrainer: TextView = v(R.id.about_trainer)
  val description: TextView = v(R.id.description)

  companion object {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
      TeamCoachFragmentV2Binding(inflater.inflate(R.layout.team_coach_fragment_v2, parent, attach))
  }
}
