package bramerex.ru.fitnesskit.modules.messages.presenter

import androidx.fragment.app.Fragment
import bramerex.ru.fitnesskit.app.navigation.Navigator

/**
 * Keeps the fragment only to look up its navigator at click time.
 */
class NotificationDescriptionPresenterImpl(private val fragment: Fragment) : NotificationDescriptionPresenter {
    /** Every hashtag code names a section this app does not hold. */
    override fun navigateTo(code: Int) = Navigator.of(fragment).notInApp()
}
