/*
 * Opens the notification detail screen for a signed-in user and checks its texts, sharing, name
 * tags filled from the user, and phone numbers turned into coloured clickable spans. It also
 * checks how the proceed button is chosen from hashtags or a link. Each show opens a fresh
 * fragment in the same activity and returns its view.
 */
package bramerex.ru.fitnesskit.modules.messages

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.modules.messages.model.entity.Notification
import bramerex.ru.fitnesskit.modules.messages.view.NotificationDescriptionFragment
import bramerex.ru.fitnesskit.ui.span.PhoneClickableSpan
import java.util.Calendar
import java.util.Date
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.*

@RunWith(RobolectricTestRunner::class)
class NotificationDescriptionFragmentTest {
    private lateinit var server: StubServer
    // Lazy, so signing in runs only after start has set server.
    private val activity by lazy { Device.signIn(server); Device.launch() }
    private val date = Calendar.getInstance().apply { set(2026, 2, 5, 9, 30) }.time

    @Before fun start() { server = Device.startServer() }
    @After fun stop() = server.stop()

    private fun show(f: NotificationDescriptionFragment) = f.also { Device.open(activity, it) }.requireView()
    private fun show(text: String, d: Date? = null) = show(NotificationDescriptionFragment.newInstance(Notification(1, "News", text, "", d, false)))
    private fun View.text(id: Int) = findViewById<TextView>(id)
    private fun opened() = shadowOf(activity).nextStartedActivity

    @Test fun showsProceedsAndShares() {
        val v = show("Sale #акции", date)
        // Title, then the date with day, month name, year and time, then the body, then the
        // proceed label picked from the hashtag.
        assertEquals(listOf("News", "5 марта 2026 г. 09:30", "Sale #акции", "Перейти к акциям"), Device.texts(v))
        v.text(R.id.notification_proceed).performClick()
        // That section isn't available in the app, so proceeding shows a toast instead.
        assertEquals(activity.getString(R.string.section_not_in_app), ShadowToast.getTextOfLatestToast())
        // The first toolbar view acts as share; the shared text joins the title, the Date's own
        // toString and the body, and ends with a space.
        activity.findViewById<ViewGroup>(R.id.toolbar_views).getChildAt(0).performClick()
        val shared = opened().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("News от $date.\nSale #акции ", shared)
    }

    @Test fun tagsPhonesAndNoDate() {
        val v = show("{name} {last_name} {second_name} {full_name} +7 912 345-67-89 8(912)3456780")
        assertEquals("", "${v.text(R.id.date).text}")
        val t = v.text(R.id.body).text as Spanned
        // Tags are filled from the User fields; {full_name} gives last name, name and second name
        // in that order, as in getFullName.
        assertEquals("Анна Смирнова Петровна Смирнова Анна Петровна +7 912 345-67-89 8(912)3456780", "$t")
        val spans = t.getSpans(0, t.length, CharacterStyle::class.java)
        // Each phone gets a click span and then a colour span. The first number starts after 46
        // characters of names and spaces and runs 16 characters to 62; the second covers 63 to 76.
        assertEquals(listOf(46, 62, 46, 62, 63, 76, 63, 76), spans.flatMap { listOf(t.getSpanStart(it), t.getSpanEnd(it)) })
        assertEquals(Settings.COLOR_PRIMARY, (spans[3] as ForegroundColorSpan).foregroundColor)
        (spans[2] as PhoneClickableSpan).onClick(v)
        assertEquals("tel:8(912)3456780", opened().dataString)
    }

    @Test fun proceedByHashtagThenLink() {
        // The chat hashtag decides the label even though the link comes first.
        assertEquals("Перейти в чат", show("https://a.org #план #чат").text(R.id.notification_proceed).text)
        val link = show("See https://a.org/news").text(R.id.notification_proceed)
        assertEquals(activity.getString(R.string.proceed_to_link), link.text)
        link.performClick()
        assertEquals("https://a.org/news", opened().dataString)
        // An int under the argument key, with no notification, must leave the screen without any
        // text.
        val bad = NotificationDescriptionFragment().apply { arguments = Bundle().apply { putInt("NOTIFICATION_ARG", 1) } }
        assertEquals(listOf<String>(), Device.texts(show(bad)))
    }
}
