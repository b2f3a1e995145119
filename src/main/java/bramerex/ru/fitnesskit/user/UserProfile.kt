/*
 * Stores one AccountData as Gson JSON under a single key and parses it again on every read,
 * falling back to an empty AccountData when nothing is stored; isEmpty tells that case apart.
 */
package bramerex.ru.fitnesskit.user

import android.content.Context
import bramerex.ru.fitnesskit.app.FitnessKitApp
import bramerex.ru.fitnesskit.dataFromKmm.accaunt_data.AccountData
import com.google.gson.Gson

/** The signed-in client's account data, cached in SharedPreferences. */
class UserProfile private constructor() {
    private val prefs get() = FitnessKitApp.appContext.getSharedPreferences("USER_PROFILE", Context.MODE_PRIVATE)

    val accountData: AccountData
        get() = prefs.getString(KEY, null)?.let { Gson().fromJson(it, AccountData::class.java) } ?: AccountData()

    fun isEmpty() = !prefs.contains(KEY)

    fun updateUserProfileAndSaveToCache(data: AccountData) {
        // apply saves in the background, but later reads see the value at once.
        prefs.edit().putString(KEY, Gson().toJson(data)).apply()
    }

    companion object {
        private const val KEY = "ACCOUNT_DATA"
        val instance = UserProfile()
    }
}
