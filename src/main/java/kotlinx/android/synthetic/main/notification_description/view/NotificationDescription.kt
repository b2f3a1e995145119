/* Stands in for the kotlinx.android.synthetic view properties generated for layout notification_description. */
package kotlinx.android.synthetic.main.notification_description.view

import android.view.View
import android.widget.TextView
import bramerex.ru.fitnesskit.R

/**
 * Looked up on every access; an id missing from the inflated view throws on access.
 */
val View.title: TextView get() = findViewById(R.id.title)
val View.date: TextView get() = findViewById(R.id.date)
val View.body: TextView get() = findViewById(R.id.body)
val View.notification_proceed: TextView get() = findViewById(R.id.notification_proceed)
