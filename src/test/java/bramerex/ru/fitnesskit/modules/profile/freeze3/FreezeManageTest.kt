/*
 * Robolectric tests drive the freeze-management screen against the stub server. Each test seeds
 * membership "m1" of client "c1" (balance 20 of 30, minimum 3 days) and one frost day, nine days
 * after the first of next month. It then launches the app, opens FreezeManageFragment with that
 * card parsed from the seeded JSON, and moves the calendar to next month. Helpers find day cells
 * by their text and read their oval fill colour. Assertions check dialog message prefixes and the
 * server's frost_days list and freezeBalance. open must run first, because every helper reads the
 * lateinit activity `a`.
 */
package bramerex.ru.fitnesskit.modules.profile.freeze3

import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.MainActivity
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.modules.profile.freeze3.view.FreezeManageFragment
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.Device
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class FreezeManageTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own signed-in server, and
     * stop() closes it afterwards.
     */
    private val s = Device.startServer().also { Device.signIn(it) }
    /**
     * Day numbers passed to day(), fill() and pick() refer to this month; the seeded frost day
     * next.plusDays(9) is day 10.
     */
    private val next = LocalDate.now().plusMonths(1).withDayOfMonth(1)
    private lateinit var a: MainActivity
    /**
     * A getter, so each read sees whatever the server has changed since open().
     */
    private val card get() = s.data["membership_details"].asJsonObject["c1"].asJsonObject["m1"].asJsonObject
    private val frost get() = s.data["frost_days"].asJsonObject["m1"].asJsonArray.map { it.asString }

    @After fun stop() = s.stop()

    private fun open(status: String = "Active") {
        s.data.add("membership_details", JsonParser.parseString("""{"c1":{"m1":{"id":"m1","status":"$status",
            "freezeBalance":20,"totalFreezeCount":30,"minFreezeCount":3}}}"""))
        s.data.add("frost_days", JsonParser.parseString("""{"m1":["${next.plusDays(9)}"]}"""))
        a = Device.launch()
        Device.open(a, FreezeManageFragment.newInstance(s.gson.fromJson(card, MembershipDetail::class.java)))
        // In the stub calendar the first touchables are the left and right arrows, so index 1 is
        // the right arrow and the screen shows next month.
        click(cal()[1])
    }
    private fun cal() = a.findViewById<View>(R.id.mcvCalendar).touchables
    private fun click(v: View) { v.performClick(); Device.idle() }
    /**
     * Days outside the shown month have blank text in the stub calendar, so the first cell whose
     * text matches is a day of next month.
     */
    private fun day(d: Int) = cal().first { (it as? TextView)?.text.toString() == "$d" }
    /**
     * Gives null when the cell has no GradientDrawable background, for example an unselected day
     * without decoration.
     */
    private fun fill(d: Int) = (day(d).background as? GradientDrawable)?.color?.defaultColor
    private fun texts() = Device.texts(a.findViewById(R.id.container))
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun shows(t: String) = assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.startsWith(t))
    private fun pick(vararg d: Int) = d.forEach { click(day(it)) }
    private fun freeze() = click(a.findViewById(R.id.freezeButton))
    private fun yes() = click(dialog().getButton(BUTTON_POSITIVE))

    @Test
    fun showsCardAndFreezesRange() {
        open()
        val month = a.resources.getStringArray(R.array.localized_months)[next.monthValue - 1]
        assertTrue(texts().containsAll(listOf("Активна", "20/30", "Минимальный срок заморозки: 3 дн.", "$month ${next.year}")))
        // The colour of the seeded frost day is captured before any tap, so later checks can
        // compare against it.
        val frostColor = fill(10)
        pick(1, 5)
        // Tapping 1 and then 5 selects the inclusive range, so all five days carry the selection
        // colour.
        assertEquals(List(5) { Settings.COLOR_PRIMARY }, (1..5).map(::fill))
        freeze()
        // %1$02d and %2$d reuse the month (zero-padded) and year arguments for the end date.
        shows("Карта будет заморожена с 01.%02d.%d по 05.%1\$02d.%2\$d".format(next.monthValue, next.year))
        yes()
        // The five new days (offsets 0 to 4) join the seeded offset 9; ISO date strings sort in
        // date order.
        assertEquals(listOf<Long>(0, 1, 2, 3, 4, 9).map { "${next.plusDays(it)}" }, frost.sorted())
        // 20 - 5 frozen days = 15.
        assertEquals(15, card["freezeBalance"].asInt)
        assertTrue("Заморожена" in texts())
        assertEquals(frostColor, fill(3))
    }

    @Test
    fun inclusiveCountVsMinimum() {
        open()
        freeze()
        // Freezing with nothing picked yields the "nothing selected" message.
        shows("Не выбраны")
        // Days 1 and 2 make two days, below minFreezeCount 3.
        pick(1, 2); freeze()
        shows("Нельзя")
        // With two days already selected, the stub calendar starts a new selection on the tap on
        // day 3, so 3 to 5 is three days and meets the minimum.
        pick(3, 5); freeze()
        shows("Карта будет")
    }

    @Test
    fun rangeOverFrostDay() {
        open()
        pick(8, 12)
        // The range 8 to 12 contains frost day 10, so a warning dialog appears at once.
        shows("В выбранный период")
        // Day 7 stays unfilled, while days 8 to 12 all share day 8's fill.
        assertEquals(listOf(null) + List(5) { fill(8) }, (7..12).map(::fill))
        freeze()
        // After the warning the test expects no selection to remain.
        shows("Не выбраны")
    }

    @Test
    fun defrost() {
        open()
        val frostColor = fill(10)
        pick(10)
        // Tapping a single frost day offers to unfreeze it.
        shows("Этот день")
        yes()
        assertTrue(frost.isEmpty())
        // Unfreezing one day returns it: 20 + 1 = 21.
        assertEquals(21, card["freezeBalance"].asInt)
        assertTrue(fill(10) != frostColor)
    }

    @Test
    fun statusBranches() {
        open("NotActive")
        assertTrue("Не активна" in texts())
        // open() is called twice in one test and relaunches the activity each time; the lowercase
        // "active" is expected to give the frozen text, not the active one.
        open("active")
        assertTrue("Заморожена" in texts())
    }
}
