/*
 * Logs any throwable with its stack trace under the ErrorHandler tag.
 */
package bramerex.ru.fitnesskit.error

import android.util.Log

class ErrorHandler {
    fun handle(throwable: Throwable) {
        Log.e("ErrorHandler", throwable.message, throwable)
    }
}
