/*
 * Application start-up: publishes the application as a static context, then asks DB to restore the
 * user.
 */
package bramerex.ru.fitnesskit.app

import android.app.Application
import android.content.Context
import bramerex.ru.fitnesskit.db.DB

open class FitnessKitApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        DB.getInstance().restoreUser()
    }

    /**
     * True only in the process named after the package, not in any extra process.
     */
    fun isMainProcess(): Boolean = getProcessName() == packageName

    companion object {
        @JvmStatic
        lateinit var appContext: Context
    }
}
