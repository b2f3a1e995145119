package bramerex.ru.fitnesskit.fcm

import android.content.Context
import java.util.UUID

/** The id this device registers for pushes under; made once and kept. */
class FcmTokenManager(private val context: Context) {
    fun getDeviceId(): String {
        val prefs = context.getSharedPreferences("FCM", Context.MODE_PRIVATE)
        // The first call makes and stores a UUID; later calls return the stored one until app data
        // is cleared.
        return prefs.getString("DEVICE_ID", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("DEVICE_ID", it).apply()
        }
    }
}
