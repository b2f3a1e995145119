package bramerex.ru.fitnesskit.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import bramerex.ru.fitnesskit.app.dagger.Settings

/** The app's main action button, in the club's primary colour. */
class DefaultButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    /**
     * Colours are set once on creation; later changes to Settings do not reach buttons already
     * built.
     */
    init {
        setBackgroundColor(Settings.COLOR_PRIMARY)
        setTextColor(Settings.PRIMARY_TEXT_COLOR)
    }
}
