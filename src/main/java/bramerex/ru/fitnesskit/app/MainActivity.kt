/*
 * Holds the single toolbar and progress bar that screens change through these public methods;
 * BaseFragment resets the toolbar as each screen's view is created, and the screen then sets its
 * title, back icon and extra views. Screens reach the navigator through Navigator.of, and the
 * toolbar's navigation icon pops the back stack.
 */
package bramerex.ru.fitnesskit.app

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.navigation.Navigator

/** The launcher: hosts the screens, the toolbar they drive and the one navigator; opens More. */
class MainActivity : AppCompatActivity() {
    val navigator = Navigator(this)
    /**
     * Looked up on each access, so it works only after setContentView.
     */
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar.setNavigationOnClickListener { navigator.back() }
        // After recreation the fragment manager restores the screens that were shown, so More is
        // opened on a first start only.
        if (savedInstanceState == null) navigator.openMore()
    }

    fun resetToolbar() {
        toolbar.visibility = View.VISIBLE
        toolbar.title = ""
        toolbar.navigationIcon = null
        findViewById<LinearLayout>(R.id.toolbar_views).removeAllViews()
    }

    fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    fun showToolbarBackButton(show: Boolean) {
        if (show) toolbar.setNavigationIcon(R.drawable.ic_arrow_back) else toolbar.navigationIcon = null
    }

    fun addViewToToolbar(view: View) {
        findViewById<LinearLayout>(R.id.toolbar_views).addView(view)
    }

    fun hideToolbar() {
        toolbar.visibility = View.GONE
    }

    fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.progress).visibility = if (show) View.VISIBLE else View.GONE
    }
}
