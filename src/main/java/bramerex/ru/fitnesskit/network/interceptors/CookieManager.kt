/*
 * Saves every cookie the HTTP client receives in a private preferences file and sends all of them
 * back on each request; clear wipes the file.
 */
package bramerex.ru.fitnesskit.network.interceptors

import android.content.Context
import bramerex.ru.fitnesskit.app.FitnessKitApp
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/** The session cookies of the server, kept across starts. */
class CookieManager : CookieJar {
    private val prefs get() = FitnessKitApp.appContext.getSharedPreferences("COOKIES", Context.MODE_PRIVATE)

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val editor = prefs.edit()
        // Keyed by cookie name, so a newer cookie replaces an older one with the same name.
        cookies.forEach { editor.putString(it.name(), it.toString()) }
        editor.apply()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        prefs.all.values.mapNotNull { Cookie.parse(url, it as String) }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        val instance = CookieManager()
    }
}
