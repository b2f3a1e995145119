/*
 * The start runner (not a test; it asserts nothing): runs the app in Robolectric against the server
 * stand-in and prints what the screen shows. -DsignedIn=true starts it signed in as the seed's client.
 */
package stubserver

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = Device.startServer()
        if (System.getProperty("signedIn") == "true") Device.signIn(server)
        val activity = Device.launch()
        println("---- screen ----")
        Device.texts(activity.window.decorView).forEach(::println)
        println("----------------")
        server.stop()
    }
}
