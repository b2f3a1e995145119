/*
 * Tests of the group-lesson client list ClientsListScreen against the stub server's lesson
 * endpoints. open builds the screen for a lesson and date with fixed remaining arguments and
 * returns its texts. click presses the apply/cancel button and returns the texts once idle. The
 * stub server answers 404 when the date differs from the lesson's own date, and apply and cancel
 * add or remove the signed-in client.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen

import android.view.View
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.view.ClientsListScreen
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.*

@RunWith(RobolectricTestRunner::class)
class ClientsListScreenTest {
    private lateinit var server: StubServer
    private lateinit var screen: ClientsListScreen

    @Before fun start() { server = Device.startServer() }
    @After fun stop() = server.stop()

    private fun open(lesson: String, date: String): List<String> {
        screen = ClientsListScreen.newInstance(lesson, date, "s1", "t1", false)
        Device.open(Device.launch(), screen)
        return Device.texts(screen.requireView())
    }

    private fun click(): List<String> {
        screen.requireView().findViewById<View>(R.id.clients_button).performClick()
        Device.idle()
        return Device.texts(screen.requireView())
    }

    private fun assertError() {
        assertEquals(screen.getString(R.string.common_error_message), ShadowToast.getTextOfLatestToast())
        // The toast is reset so a later assertError cannot pass on a stale toast.
        ShadowToast.reset()
    }

    @Test fun listsAppliesAndCancels() {
        Device.signIn(server)
        val before = listOf("Игорь Петров", "Мария Орлова", "Записаться")
        assertEquals(before, open("l1", "2026-12-14"))
        // The first click applies, adding "Анна Смирнова" and turning the button into cancel; the
        // second click cancels and restores the list.
        assertEquals(before.dropLast(1) + listOf("Анна Смирнова", "Отменить запись"), click())
        assertEquals(before, click())
        assertEquals(View.GONE, screen.requireActivity().findViewById<View>(R.id.progress).visibility)
    }

    @Test fun refusalsAndFailuresShowError() {
        // Not signed in and with a date other than the lesson's, the list is empty and an error
        // toast appears.
        assertEquals(listOf("Записаться"), open("l1", "2026-12-15"))
        assertError()
        open("l1", "2026-12-14")
        // Applying while signed out also ends in an error, and the progress view is hidden
        // afterwards.
        click()
        assertError()
        assertEquals(View.GONE, screen.requireActivity().findViewById<View>(R.id.progress).visibility)
        Device.signIn(server)
        open("l2", "2026-12-15")
        // For l2 the list loads, but applying does not succeed, so the list is unchanged and an
        // error shows.
        assertEquals(listOf("Олег Сидоров", "Елена Ким", "Записаться"), click())
        assertError()
    }
}
