/*
 * Renders an ordered list of block items into one vertical container and gives each block the
 * screen, so it can report progress through blockLoaded. When full-content loading is on, a
 * loading screen covers the page while any block is still unloaded. Soft reload makes every resume
 * after the first request fresh data.
 */
package bramerex.ru.fitnesskit.screens.any_screen

import android.view.View
import android.widget.LinearLayout
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.MainActivity
import bramerex.ru.fitnesskit.base.BaseFragment
import bramerex.ru.fitnesskit.base.BaseItem

/** A screen made of blocks shown one under another. */
open class AnyScreen<P> : BaseFragment<P>() {
    var blocks: List<BaseItem> = emptyList()
        private set
    private var softReload = false
    private var fullContentLoadingNeeded = false
    private var shownOnce = false

    override fun getLayoutResource() = R.layout.any_screen

    override fun initViews(view: View) {
        showBlocks()
    }

    fun setupScreen(items: List<BaseItem>) {
        blocks = items
        showBlocks()
    }

    private fun showBlocks() {
        // Returns when the view doesn't exist yet; initViews runs this again later, so blocks set
        // early still appear.
        val list = view?.findViewById<LinearLayout>(R.id.any_screen_blocks) ?: return
        list.removeAllViews()
        blocks.forEach {
            it.screen = this
            list.addView(it.createView(layoutInflater, list))
        }
        blockLoaded()
    }

    internal fun blockLoaded() {
        if (view == null) return
        if (fullContentLoadingNeeded && blocks.any { !it.isLoaded }) addLoadingScreen() else removeErrorScreen()
    }

    fun hideToolbar() {
        (requireActivity() as MainActivity).hideToolbar()
    }

    fun setSoftReload(softReload: Boolean) {
        this.softReload = softReload
    }

    fun setFullContentLoadingNeeded(needed: Boolean) {
        fullContentLoadingNeeded = needed
        blockLoaded()
    }

    override fun onResume() {
        super.onResume()
        // shownOnce becomes true only after this check, so the first resume never reloads.
        if (softReload && shownOnce) requestData()
        shownOnce = true
    }
}
