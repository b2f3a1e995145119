/*
 * Loads the client's services for one trainer through TrainerServicesItem and shows each as two
 * lines of text: the name, then trainer_service_left filled with its count and end date.
 */
package bramerex.ru.fitnesskit.blocks.client_purchased_trainer_services.view

import android.content.Context
import android.widget.TextView
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.trainer_services.TrainerService
import bramerex.ru.fitnesskit.blocks.trainer_services.TrainerServicesItem
import bramerex.ru.fitnesskit.network.ServiceFactory

/** The client's purchased services of the trainer. */
class ClientPurchasedTrainerServicesItem(trainerId: String) :
  TrainerServicesItem({ ServiceFactory.getTrainerServicesApiService().getClientServices(trainerId) }) {

  override fun row(context: Context, service: TrainerService) = TextView(context).apply {
    text = service.name + "\n" + context.getString(R.string.trainer_service_left, service.count, service.endDate)
    // Vertical padding only, in pixels.
    setPadding(0, 16, 0, 16)
  }
}
