package bramerex.ru.fitnesskit.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bramerex.ru.fitnesskit.screens.any_screen.AnyScreen

/** One block of an AnyScreen. A block that loads data sets isLoaded = false and calls dataLoaded(). */
abstract class BaseItem {
    lateinit var screen: AnyScreen<*>
    /**
     * A block that loads sets this to false; dataLoaded sets it back.
     */
    var isLoaded = true

    abstract fun createView(inflater: LayoutInflater, parent: ViewGroup): View

    /**
     * screen must be assigned before this runs, or the lateinit read throws.
     */
    protected fun dataLoaded() {
        isLoaded = true
        screen.blockLoaded()
    }
}
