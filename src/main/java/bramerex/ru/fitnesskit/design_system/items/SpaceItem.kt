/*
 * A blank view whose height is given in dp and converted to pixels with the screen density.
 */
package bramerex.ru.fitnesskit.design_system.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import bramerex.ru.fitnesskit.base.BaseItem

/** A gap of the given height in dp. */
class SpaceItem(private val height: Int) : BaseItem() {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View = View(parent.context).apply {
        // The pixel height truncates: 10 dp at density 2.75 is 27.5, set as 27.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (height * resources.displayMetrics.density).toInt()
        )
    }
}
