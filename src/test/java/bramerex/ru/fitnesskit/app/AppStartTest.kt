/*
 * Robolectric check that start-up loads the club settings and subscribes to the push topic, and
 * that, with the test server running, the More screen opens in the main container.
 */
package bramerex.ru.fitnesskit.app

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.club.ClubSettings
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.screens.new_more.NewMoreScreen
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Device

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startParsesSettingsSubscribesAndOpensMore() {
        // The payment test's refill message assumes this same minimum of 500.
        assertEquals(500, ClubSettings.get().refillDepositMinValue)
        // Checked before launch, so the subscription has to happen at application start.
        assertTrue(Settings.FIREBASE_PUSH_NOTIFICATIONS_TOPIC in FirebaseMessaging.getInstance().topics)
        val server = Device.startServer()
        val activity = Device.launch()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is NewMoreScreen)
        server.stop()
    }
}
