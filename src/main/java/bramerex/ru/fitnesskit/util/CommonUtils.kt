package bramerex.ru.fitnesskit.util

import android.app.Activity
import android.content.Intent

object CommonUtils {
    /** Opens the system share chooser with the text. */
    fun share(text: String, activity: Activity?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // With a null activity nothing opens; the chooser has no title.
        activity?.startActivity(Intent.createChooser(intent, null))
    }
}
