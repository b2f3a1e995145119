/*
 * Loads the services a trainer offers for sale and shows each one as its name above a buy button
 * labelled with the price and currency symbol. The button opens PaymentFragment with a PAYMENT
 * PaymentData built from the service's id, price and seller.
 */
package bramerex.ru.fitnesskit.blocks.trainer_services_for_purchase.view

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.navigation.Navigator
import bramerex.ru.fitnesskit.blocks.trainer_services.TrainerService
import bramerex.ru.fitnesskit.blocks.trainer_services.TrainerServicesItem
import bramerex.ru.fitnesskit.modules.payment.OperationType
import bramerex.ru.fitnesskit.modules.payment.PaymentSettings
import bramerex.ru.fitnesskit.modules.payment.payment.view.PaymentData
import bramerex.ru.fitnesskit.modules.payment.payment.view.PaymentFragment
import bramerex.ru.fitnesskit.network.ServiceFactory

/** The trainer's services the client can buy; buying one opens the payment screen. */
class TrainerServicesForPurchaseItem(trainerId: String) :
  TrainerServicesItem({ ServiceFactory.getTrainerServicesApiService().getServicesForPurchase(trainerId) }) {

  override fun row(context: Context, service: TrainerService) = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    addView(TextView(context).apply { text = service.name })
    addView(Button(context).apply {
      // The price is passed as a Float, so the string's specifier decides its format; %.2f, for
      // example, shows 1500.0 as 1500.00.
      text = context.getString(R.string.trainer_service_buy, service.price, PaymentSettings.CURRENCY_SYMBOL)
      setOnClickListener {
        // screen is read at tap time, so the block must still belong to a screen hosted by
        // MainActivity.
        Navigator.of(screen).open(PaymentFragment.newInstance(
          PaymentData(service.id, service.price, service.sellerId, operationType = OperationType.PAYMENT)))
      }
    })
  }
}
