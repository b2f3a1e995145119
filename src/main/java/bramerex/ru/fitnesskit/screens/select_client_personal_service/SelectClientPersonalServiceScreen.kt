/*
 * Shows a trainer's services in two sections: the services the client has already bought and the
 * ones on offer, each under its own header. The trainer id is passed in the arguments bundle by
 * newInstance and read back when the views are built. initViews turns on full-content loading,
 * sets the toolbar title and hands setupScreen the ordered item list.
 */
package bramerex.ru.fitnesskit.screens.select_client_personal_service

import android.view.View
import androidx.core.os.bundleOf

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.base.BaseItem
import bramerex.ru.fitnesskit.blocks.client_purchased_trainer_services.view.ClientPurchasedTrainerServicesItem
import bramerex.ru.fitnesskit.blocks.trainer_services_for_purchase.view.TrainerServicesForPurchaseItem
import bramerex.ru.fitnesskit.design_system.items.HeaderItem
import bramerex.ru.fitnesskit.screens.any_screen.AnyScreen

class SelectClientPersonalServiceScreen : AnyScreen<Unit>() {

    companion object {

        private const val TRAINER_ID_ARG = "TRAINER_ID_ARG"

        /**
         * Creating the screen through this factory puts the trainer id into the arguments, which
         * getTrainerId reads later.
         */
        fun newInstance(trainerId: String) = SelectClientPersonalServiceScreen().apply {
            arguments = bundleOf(
                TRAINER_ID_ARG to trainerId
            )
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)

        // Turned on before setupScreen gets its items.
        setFullContentLoadingNeeded(true)
        setToolbarTitle(getString(R.string.team_personal_appoitment_services))

        // Each block receives the trainer id on its own, through a separate getTrainerId call.
        setupScreen(
            getItems(
                ClientPurchasedTrainerServicesItem(
                    trainerId = getTrainerId()
                ),
                TrainerServicesForPurchaseItem(trainerId = getTrainerId())
            )
        )
    }

    private fun getItems(
        clientPurchasedTrainerServicesItem: ClientPurchasedTrainerServicesItem,
        trainerServicesForPurchaseItem: TrainerServicesForPurchaseItem
    ): List<BaseItem> {
        // The order is: plain header, purchased services, header with hint text, services for
        // purchase.
        return listOf(
            HeaderItem(
                headerText = getString(R.string.client_purchased_services_header),
                isSimpleTitle = true),
            clientPurchasedTrainerServicesItem,
            HeaderItem(
                headerText = getString(R.string.trainer_services_for_purchase_header),
                hintText = getString(R.string.trainer_services_for_purchase_subtitle)
            ),
            trainerServicesForPurchaseItem
        )
    }

    private fun getTrainerId(): String {
        // Returns an empty string if the arguments or the key are missing.
        return arguments?.getString(TRAINER_ID_ARG) ?: ""
    }

}
