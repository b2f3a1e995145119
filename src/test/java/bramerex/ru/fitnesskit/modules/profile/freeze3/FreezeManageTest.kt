package bramerex.ru.fitnesskit.modules.profile.freeze3

import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.MainActivity
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.modules.profile.freeze3.view.FreezeManageFragment
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.Device
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class FreezeManageTest {
    private val server = Device.startServer().also { Device.signIn(it) }
    private val next = LocalDate.now().plusMonths(1).withDayOfMonth(1)
    private lateinit var a: MainActivity
    private val card get() = server.data["membership_details"].asJsonObject["c1"].asJsonObject["m1"].asJsonObject
    private val frost get() = server.data["frost_days"].asJsonObject["m1"].asJsonArray.map { it.asString }

    @After fun stop() = server.stop()

    /** Card m1: balance 20/30, minimum 3, a frost day on the 10th of next month, which is shown. */
    private fun open(status: String = "Active") {
        server.data.add("membership_details", JsonParser.parseString("""{"c1":{"m1":{"id":"m1","status":"$status",
            "freezeBalance":20,"totalFreezeCount":30,"minFreezeCount":3}}}"""))
        server.data.add("frost_days", JsonParser.parseString("""{"m1":["${next.plusDays(9)}"]}"""))
        a = Device.launch()
        Device.open(a, FreezeManageFragment.newInstance(server.gson.fromJson(card, MembershipDetail::class.java)))
        click(row(0).getChildAt(2))
    }
    private fun row(i: Int) = a.findViewById<ViewGroup>(R.id.mcvCalendar).getChildAt(i) as ViewGroup
    private fun click(v: View) { v.performClick(); Device.idle() }
    private fun day(d: Int) = (2..7).flatMap { r -> (0..6).map { row(r).getChildAt(it) as TextView } }.first { it.text.toString() == "$d" }
    private fun fill(d: Int) = (day(d).background as? GradientDrawable)?.color?.defaultColor
    private fun texts() = Device.texts(a.findViewById(R.id.container))
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun pick(vararg d: Int) = d.forEach { click(day(it)) }
    private fun freeze() = click(a.findViewById(R.id.freezeButton))

    @Test
    fun showsCardAndFreezesRange() {
        open()
        val month = a.resources.getStringArray(R.array.localized_months)[next.monthValue - 1]
        assertTrue(texts().containsAll(listOf("Активна", "20/30", "Минимальный срок заморозки: 3 дн.", "$month ${next.year}")))
        val frostColor = fill(10)
        pick(1, 5)
        assertEquals(List(5) { Settings.COLOR_PRIMARY }, (1..5).map(::fill))
        freeze()
        assertEquals("Карта будет заморожена с 01.%02d.%d по 05.%1\$02d.%2\$d".format(next.monthValue, next.year), message())
        click(dialog().getButton(BUTTON_POSITIVE))
        assertEquals((0L..4).map { next.plusDays(it).toString() } + next.plusDays(9).toString(), frost.sorted())
        assertEquals(15, card["freezeBalance"].asInt)
        assertTrue("Заморожена" in texts())
        assertEquals(frostColor, fill(3))
    }

    @Test
    fun freezeButtonCountsInclusiveDaysAgainstMinimum() {
        open()
        freeze()
        assertEquals("Не выбраны даты заморозки", message())
        pick(1, 2); freeze()
        assertEquals("Нельзя заморозить карту меньше чем на 3 дн.", message())
        pick(3, 5); freeze()
        assertTrue(message().startsWith("Карта будет заморожена с 03."))
    }

    @Test
    fun rangeOverFrostDayIsRefused() {
        open()
        pick(8, 12)
        assertEquals("В выбранный период уже есть дни заморозки", message())
        assertEquals(listOf(null) + List(5) { fill(8) }, (7..12).map(::fill))
        freeze()
        assertEquals("Не выбраны даты заморозки", message())
    }

    @Test
    fun frostDayTapDefrostsIt() {
        open()
        val frostColor = fill(10)
        pick(10)
        assertEquals("Этот день заморожен. Разморозить его?", message())
        click(dialog().getButton(BUTTON_POSITIVE))
        assertEquals(emptyList<String>(), frost)
        assertEquals(21, card["freezeBalance"].asInt)
        assertTrue(fill(10) != frostColor)
    }

    @Test
    fun statusOtherThanActiveOrNotActiveShowsFrozen() {
        open("NotActive")
        assertTrue("Не активна" in texts())
        open("active")
        assertTrue("Заморожена" in texts())
    }
}
