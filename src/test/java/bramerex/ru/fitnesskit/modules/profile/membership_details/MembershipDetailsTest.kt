/*
 * Tests of the club-cards screen MembershipDetailsFragment2 against the stub server. Construction
 * signs in, launches the app and opens the screen with client c1's memberships, so every test
 * starts on the first card. snap scrolls the card carousel and lets three seconds of main-looper
 * time pass. freezeOpened taps the freeze button, reads which MembershipDetail the opened fragment
 * received and navigates back. answer presses the latest dialog's positive button and returns that
 * dialog's message, so consecutive answer() calls walk a chain of dialogs.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Membership
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail
import bramerex.ru.fitnesskit.modules.profile.membership_details.view.MembershipDetailsFragment2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Device
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MembershipDetailsTest {
    val s = Device.startServer().also { Device.signIn(it) }
    /**
     * Property initializers run in order before init, so the server exists and is signed in before
     * launch.
     */
    val a = Device.launch()

    init {
        val l = s.gson.fromJson(s.data["profiles"].asJsonObject["c1"].asJsonObject["memberships"], Array<Membership>::class.java)
        Device.open(a, MembershipDetailsFragment2.newInstance(l.asList()))
    }

    @After fun stop() = s.stop()

    fun texts() = Device.texts(a.findViewById(R.id.container))
    fun card(id: String = "m1") = s.data["membership_details"].asJsonObject["c1"].asJsonObject[id].asJsonObject
    fun click(v: View) = v.performClick().also { Device.idle() }
    fun click(id: Int) = click(a.findViewById(id))
    fun snap(pos: Int) = a.findViewById<RecyclerView>(R.id.rvClubCards).smoothScrollToPosition(pos)
        .also { shadowOf(a.mainLooper).idleFor(Duration.ofSeconds(3)) }
    fun freezeOpened(): String? {
        click(R.id.freeze_card)
        val f = a.supportFragmentManager.findFragmentById(R.id.container)!!
        a.navigator.back().also { Device.idle() }
        // The fragment reference taken before going back still holds its arguments.
        return f.requireArguments().getParcelable<MembershipDetail>("membership_detail_key")?.id
    }
    fun answer(): String {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // -1 is DialogInterface.BUTTON_POSITIVE.
        click(d.getButton(-1))
        return "" + d.findViewById<TextView>(android.R.id.message)!!.text
    }

    @Test fun showsCardsAndFirstDetails() {
        // The first card, then the second card's name, status and term, then the first card's
        // services.
        assertEquals(listOf("Безлимит 12 месяцев", "Активна", "Действует до 2027-06-30", "Утренняя карта", "Не активна",
            "Бессрочная", "Услуги", "Персональная тренировка: 5", "Сауна: 10"), texts().take(9))
        assertEquals("Отменить автопродление", texts().last())
        assertEquals("m1", freezeOpened())
        click(R.id.qr_card)
        assertEquals("Раздел недоступен в этом приложении", ShadowToast.getTextOfLatestToast())
    }

    @Test fun snappedCardRequestedOnceThenFromMap() {
        snap(1)
        assertEquals(listOf("Осталось 8 из 12 посещений", "Заморозить"), texts().subList(6, 8))
        // Removing m1's services on the server and snapping back still shows "Сауна: 10", so the
        // test expects m1's details to be kept rather than fetched again.
        card().remove("services")
        snap(0)
        assert("Сауна: 10" in texts())
    }

    @Test fun cancelRecurrentFailsThenSucceeds() {
        assertEquals("m1", freezeOpened())
        // With isRecurrent false on the server, the first answer() confirms the prompt and the
        // second returns the failure message.
        card().addProperty("isRecurrent", false)
        click(R.id.cancelRecurrentCard)
        answer()
        assertEquals("Не удалось отменить автопродление", answer())
        card().addProperty("isRecurrent", true)
        click(R.id.cancelRecurrentCard)
        assertEquals("Отменить автопродление карты?", answer())
        assertEquals("Автопродление отменено", answer())
        assert(!card()["isRecurrent"].asBoolean)
        // After cancelling, the list begins with the second card, yet the freeze button still
        // opens m1.
        assertEquals(listOf("Утренняя карта", "Не активна", "Бессрочная", "Осталось 8 из 12 посещений"), texts().take(4))
        assertEquals("m1", freezeOpened())
    }

    @Test fun lastCardCancelledWhileAnotherIsShown() {
        // m2 is made recurrent so that cancelling it from the second card succeeds.
        card("m2").addProperty("isRecurrent", true)
        snap(1)
        click(R.id.cancelRecurrentCard)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(-1).performClick()
        // Exactly one queued task runs, so the m1 details request below is issued while the
        // cancellation is still in progress.
        shadowOf(a.mainLooper).runOneTask()
        (a.supportFragmentManager.findFragmentById(R.id.container) as MembershipDetailsFragment2).presenter.requestMembershipDetails("m1")
        Device.idle()
        assertEquals("Автопродление отменено", answer())
        // Once both finish, the success dialog shows and the first card name is back on top.
        assertEquals("Безлимит 12 месяцев", texts()[0])
    }
}
