/*
 * Inflates item_header and fills it: the title at 20sp and bold, or at 16sp in the layout's own
 * style for a simple title, plus the hint line only when hint text is present.
 */
package bramerex.ru.fitnesskit.design_system.items

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.base.BaseItem

/** A block title with an optional hint; a simple title is smaller. */
class HeaderItem(
    private val headerText: String,
    private val hintText: String? = null,
    private val isSimpleTitle: Boolean = false
) : BaseItem() {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_header, parent, false)
        view.findViewById<TextView>(R.id.header_title).apply {
            text = headerText
            textSize = if (isSimpleTitle) 16f else 20f
            if (!isSimpleTitle) setTypeface(typeface, Typeface.BOLD)
        }
        view.findViewById<TextView>(R.id.header_hint).apply {
            text = hintText
            // A null or empty hint is GONE, so it takes no room under the title.
            visibility = if (hintText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        return view
    }
}
