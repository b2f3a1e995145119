/*
 * open pushes a replacing transaction onto the back stack, and back pops one entry. openMore
 * empties the stack and puts More into the container without a back-stack entry, tagged so
 * moreScreen can find it later.
 */
package bramerex.ru.fitnesskit.app.navigation

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.MainActivity
import bramerex.ru.fitnesskit.screens.new_more.NewMoreScreen

/** Opens the slice's screens in the host's container; any other section stays put with a toast. */
class Navigator(private val activity: MainActivity) {
    private val fragmentManager get() = activity.supportFragmentManager

    fun open(fragment: Fragment) {
        fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    fun back() {
        fragmentManager.popBackStack()
    }

    fun openMore() {
        // With the stack emptied, More becomes the root and toolbar back has nothing left to pop.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction().replace(R.id.container, NewMoreScreen(), MORE_TAG).commit()
    }

    fun moreScreen(): NewMoreScreen? = fragmentManager.findFragmentByTag(MORE_TAG) as? NewMoreScreen

    fun notInApp() {
        Toast.makeText(activity, R.string.section_not_in_app, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val MORE_TAG = "more"

        /**
         * Throws if the fragment is detached or its activity is not MainActivity.
         */
        fun of(fragment: Fragment) = (fragment.requireActivity() as MainActivity).navigator
    }
}
