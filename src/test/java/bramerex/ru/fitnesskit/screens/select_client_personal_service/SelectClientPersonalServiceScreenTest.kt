/*
 * One test opens SelectClientPersonalServiceScreen for trainer t1 as a signed-in client and checks
 * the listed purchased and trainer services. It then presses the 22000 buy button and checks the
 * payment fragment that replaces the screen.
 */
package bramerex.ru.fitnesskit.screens.select_client_personal_service

import android.view.View
import android.view.ViewGroup
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.modules.payment.payment.view.PaymentData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Device

@RunWith(RobolectricTestRunner::class)
class SelectClientPersonalServiceScreenTest {
  @Test
  fun listsAndBuy() {
    val server = Device.startServer().also(Device::signIn)
    val a = Device.launch()
    val screen = SelectClientPersonalServiceScreen.newInstance("t1")
    Device.open(a, screen)
    // The screen's root view holds a single child.
    assertEquals(1, (screen.requireView() as ViewGroup).childCount)
    val root = a.findViewById<View>(R.id.container)
    assertEquals(listOf("Ваши услуги", "Тренировка 60 мин\nОсталось: 3, до 2027-03-31",
      "Услуги тренера", "Выберите услугу", "Тренировка 60 мин", "Купить за 2500 ₽",
      "Пакет 10", "Купить за 22000 ₽"), Device.texts(root))
    val buy = ArrayList<View>()
    root.findViewsWithText(buy, "Купить за 22000 ₽", View.FIND_VIEWS_WITH_TEXT)
    buy[0].performClick()
    Device.idle()
    val payment = a.supportFragmentManager.findFragmentById(R.id.container)!!
    // The payment fragment's only argument is read whatever its key; it carries the service id,
    // price and club.
    assertEquals(PaymentData("ts2", 22000f, "club1"), payment.requireArguments().run { get(keySet().single()) })
    // The server is stopped here because this class has no @After.
    server.stop()
  }
}
