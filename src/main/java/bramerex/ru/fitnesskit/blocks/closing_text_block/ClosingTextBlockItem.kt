package bramerex.ru.fitnesskit.blocks.closing_text_block

import android.widget.LinearLayout
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.blocks.MoreBlock

/** The closing text of the settings file. */
class ClosingTextBlockItem : MoreBlock(0) {
    /**
     * Title 0 hides the heading; the row is empty if the settings were never read.
     */
    override fun fill(block: LinearLayout) {
        block.row(Settings.CLOSING_TEXT)
    }
}
