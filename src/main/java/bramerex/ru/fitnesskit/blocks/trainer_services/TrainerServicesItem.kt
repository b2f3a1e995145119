/*
 * Starts the request inside createView and returns the list at once, still empty. Rows arrive
 * later on the main thread, and doFinally reports the block loaded on success and failure alike.
 * Subclasses supply the request and the row view.
 */
package bramerex.ru.fitnesskit.blocks.trainer_services

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.base.BaseItem
import bramerex.ru.fitnesskit.error.ErrorHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** A block that loads a list of the trainer's services from the server and shows one row each. */
abstract class TrainerServicesItem(private val load: () -> Observable<List<TrainerService>>) : BaseItem() {
  init {
    // Pending until doFinally calls dataLoaded.
    isLoaded = false
  }

  abstract fun row(context: Context, service: TrainerService): View

  override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
    val list = LinearLayout(parent.context).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(48, 0, 48, 0)
    }
    // The request runs on the io scheduler. Results and errors are handled on the main thread,
    // where the views may be touched.
    load().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .doFinally { dataLoaded() }
      .subscribe({ services ->
        if (services.isEmpty()) list.addView(TextView(list.context).apply { setText(R.string.trainer_services_empty) })
        services.forEach { list.addView(row(list.context, it)) }
      }, {
        ErrorHandler().handle(it)
        // On error the list stays empty and the screen shows its common error message.
        screen.showCommonErrorMessage()
      })
    return list
  }
}
