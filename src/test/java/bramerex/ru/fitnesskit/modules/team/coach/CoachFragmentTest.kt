/*
 * Tests of the trainer screen CoachFragment against the stub server. open signs in unless asked
 * not to, launches the app and opens a fragment built from a trainer id or from a CoachData. It
 * may run twice in one test, replacing `a`. Global TeamSettings flags are set before opening, and
 * the screen's response is read through view visibility, the collected texts and started
 * activities.
 */
package bramerex.ru.fitnesskit.modules.team.coach

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.MainActivity
import bramerex.ru.fitnesskit.modules.team.coach.view.CoachFragment
import bramerex.ru.fitnesskit.modules.team.team.TeamSettings
import bramerex.ru.fitnesskit.modules.team.team.presenter.CoachData
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Device

@RunWith(RobolectricTestRunner::class)
class CoachFragmentTest {
  /**
   * A new server for each test instance, stopped in stop().
   */
  private val server = Device.startServer()
  private lateinit var a: MainActivity

  @After
  fun stop() = server.stop()

  private fun open(f: CoachFragment, signIn: Boolean = true) {
    if (signIn) Device.signIn(server)
    a = Device.launch()
    Device.open(a, f)
  }

  private fun v(id: Int) = a.findViewById<View>(id)
  private fun shown(id: Int) = v(id).visibility == View.VISIBLE
  private fun texts() = Device.texts(v(R.id.container))

  @Test
  fun byIdRateServices() {
    open(CoachFragment.newInstance("t1", true))
    assertTrue(texts().containsAll(listOf("Дмитрий Волков", "4.5", "Записать",
      "Пн–Пт 8:00–20:00", "Мастер спорта", "О тренере")))
    // When opened with "t1" and true, the test expects a rating sheet as the latest dialog.
    val sheet = ShadowDialog.getLatestDialog()
    sheet.findViewById<RatingBar>(R.id.rating_bar).rating = 3f
    sheet.findViewById<View>(R.id.send_rating).performClick()
    Device.idle()
    assertFalse(sheet.isShowing)
    // The stub server stores this client's 3 stars and returns the average over all clients with
    // one decimal, so the shown rating becomes "4.0".
    assertTrue("4.0" in texts())
    assertEquals(2, a.findViewById<LinearLayout>(R.id.toolbar_views).childCount)
    a.findViewById<LinearLayout>(R.id.toolbar_views).getChildAt(0).performClick()
    // The share action starts a chooser, and the shared text sits in the wrapped intent's
    // EXTRA_TEXT.
    val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    // The text is expected to end in a link to this trainer's id.
    assertTrue("Игоревич https" in share && share.endsWith("/t1/"))
    v(R.id.services_card_btn_all).performClick()
    Device.idle()
    // The "all services" button opens the client's services list.
    assertTrue("Ваши услуги" in texts())
  }

  @Test
  fun buttonsFollowFlags() {
    TeamSettings.CLIENT_CAN_OPEN_SCHEDULE = false
    open(CoachFragment.newInstance(CoachData()))
    // With schedule opening disabled and an empty CoachData, only the single-services container is
    // visible.
    assertFalse(shown(R.id.all_services_button_container) || shown(R.id.group_card_btn_single))
    assertTrue(shown(R.id.single_services_button_container))
    assertEquals(2f, (v(R.id.single_services_button_container) as LinearLayout).weightSum)
  }

  @Test
  fun ratingRowRules() {
    open(CoachFragment.newInstance(CoachData(rating = "4.5")), signIn = false)
    // Without sign-in the rating row stays hidden even though a rating is given.
    assertFalse(shown(R.id.llc_rating))
    TeamSettings.SHOW_RATING = false
    open(CoachFragment.newInstance(CoachData(rating = "4.5")))
    // Signed in with SHOW_RATING off, the row shows the rate-the-trainer text but no star count.
    assertTrue(shown(R.id.llc_rating) && shown(R.id.tv_rate_trainer) && !shown(R.id.tv_star_count))
  }

  @Test
  fun idFallbackSpanHtml() {
    open(CoachFragment.newInstance("t9", false))
    // Built from id "t9" with false, the fragment still reports that id.
    assertEquals("t9", (a.supportFragmentManager.findFragmentById(R.id.container) as CoachFragment).getTrainerId())
    open(CoachFragment.newInstance(CoachData(description = "<b>Сила</b>")))
    // The description's HTML tags appear literally in the texts.
    assertTrue("<b>Сила</b>" in texts())
  }
}
