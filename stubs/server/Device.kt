/*
 * The device's part of a run in Robolectric (the app's host here): starts the server stand-in, leaves a
 * signed-in client as a previous sign-in would, starts the launcher and reads what the screen shows.
 * Used by the start runner and by the tests.
 */
package stubserver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import bramerex.ru.fitnesskit.app.FitnessKitApp
import bramerex.ru.fitnesskit.app.MainActivity
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.fcm.FcmTokenManager
import bramerex.ru.fitnesskit.network.interceptors.CookieManager
import bramerex.ru.fitnesskit.user.User
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.Cookie
import okhttp3.HttpUrl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object Device {
    /** Starts the server and points the app at it; background work runs in place, so idle() sees it done. */
    fun startServer(): StubServer {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val server = StubServer()
        server.start()
        Settings.BASE_URL = server.url
        return server
    }

    fun signIn(server: StubServer) {
        User.instance = server.gson.fromJson(server.data["clients"].asJsonObject["c1"], User::class.java)
        DB.getInstance().persistUser()
        val url = HttpUrl.get(server.url)
        CookieManager.instance.saveFromResponse(url, listOf(Cookie.parse(url, "session=seed-session")!!))
        server.data["push_devices"].asJsonObject
            .addProperty(FcmTokenManager(FitnessKitApp.appContext).getDeviceId(), "seed-session")
    }

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun open(activity: MainActivity, fragment: Fragment) {
        activity.navigator.open(fragment)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
