/*
 * Runs the payment screen against a signed-in test server. A service payment renders the server's
 * form in a WebView, and a seller answered with a link opens it outside the app. A deposit refill
 * checks the amount before ordering, and a dead server ends in the common error. orders reads what
 * the server recorded, so each test can check the exact parameters sent.
 */
package bramerex.ru.fitnesskit.modules.payment

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.MainActivity
import bramerex.ru.fitnesskit.modules.payment.payment.view.PaymentData
import bramerex.ru.fitnesskit.modules.payment.payment.view.PaymentFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Device

@RunWith(RobolectricTestRunner::class)
class PaymentFragmentTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own server and session.
     */
    private val server = Device.startServer().also { Device.signIn(it) }
    private lateinit var activity: MainActivity
    private val orders get() = server.data["payment"].asJsonObject["orders"].asJsonArray
    private val shown get() = Device.texts(activity.window.decorView)

    @After
    fun stop() = server.stop()

    private fun open(data: PaymentData) {
        activity = Device.launch()
        Device.open(activity, PaymentFragment.newInstance(data))
    }

    private fun click() = activity.findViewById<View>(R.id.payment_continue).performClick()
    private fun web() = shadowOf(activity.findViewById<WebView>(R.id.payment_web)).lastLoadDataWithBaseURL

    @Test
    fun servicePaymentShowsServersForm() {
        open(PaymentData("s1", 1500f, "seller1"))
        assertTrue(shown.containsAll(listOf("Фитнес Югра", "Договор оферты")))
        assertEquals("https://pay.example.org/", web().baseUrl)
        assertTrue("Персональная тренировка" in web().data && "1500.00" in web().data)
        val params = orders[0].asJsonObject["params"].asJsonObject
        // A service payment sends the service id, no deposit id and the club's office id.
        assertEquals(listOf("s1", "", "club1"), listOf("service_id", "payment_deposit_id", "office_id").map { params[it].asString })
        // The More screen is flagged to refresh account data, here and also when the request
        // fails.
        assertTrue(activity.navigator.moreScreen()!!.doUpdateAccountData)
    }

    @Test
    fun linkIsOpenedOutside() {
        open(PaymentData("s1", 900f, "seller-online"))
        assertEquals("https://pay.example.org/checkout/order1", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(null, web())
    }

    @Test
    fun refillChecksMinimumThenSendsDeposit() {
        open(PaymentData(price = 0f, sellerId = "seller1", operationType = OperationType.REFILL, depositId = "d1"))
        val input = activity.findViewById<EditText>(R.id.payment_amount)
        val error = "Минимальная сумма пополнения 500 ₽"
        // The minimum message follows the typed amount live, before any click: it shows for 300
        // and is gone for 700.
        assertTrue("Продолжить" in shown && error !in shown)
        input.setText("300")
        assertTrue(error in shown)
        input.setText("700")
        assertTrue(error !in shown)
        input.setText("300")
        click()
        // Continuing below the minimum repeats the message in a dialog, and an empty field gives a
        // toast; neither creates an order.
        assertTrue(error in Device.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        input.setText("")
        click()
        assertEquals("Введите сумму", ShadowToast.getTextOfLatestToast())
        assertEquals(0, orders.size())
        input.setText("700")
        click()
        // Lets the background request finish before its order is read.
        Device.idle()
        val params = orders[0].asJsonObject["params"].asJsonObject
        // Refill sends no service id, the deposit id, and the amount as float text, so 700 becomes
        // 700.0.
        assertEquals(listOf("", "d1", "700.0"), listOf("service_id", "payment_deposit_id", "amount").map { params[it].asString })
        assertTrue("Лицевой счет" in web().data)
    }

    @Test
    fun failedRequestShowsCommonError() {
        // With the server stopped the request fails, and the progress view must end up hidden.
        server.stop()
        open(PaymentData("s1", 1500f, "seller1"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        assertEquals("Что-то пошло не так. Попробуйте позже", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.navigator.moreScreen()!!.doUpdateAccountData)
    }
}
