/*
 * Lists the clients recorded for one group lesson and lets the signed-in client record or cancel.
 * The lesson identifiers live in the fragment arguments written by newInstance and are read on
 * each use. requestData asks the presenter for the list. listReceive fills the RecyclerView and
 * picks the button label by whether the user's id is in the list. updateButtonStatus sets that
 * label and the recorded flag that the click handler branches on. reloadList simply repeats
 * requestData.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.base.BaseFragment
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.assembler.ClientsListScreenAssembler
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.dto.RecordedClient
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.presenter.ClientsListScreenPresenter
import bramerex.ru.fitnesskit.user.User
import com.bumptech.glide.Glide

/** The clients recorded for a group lesson, with the button that records or cancels the signed-in client. */
class ClientsListScreen : BaseFragment<ClientsListScreenPresenter>(), ClientsListScreenView {
    /**
     * Read from the arguments on every access; the !! throws if the screen was created without
     * newInstance.
     */
    private val appointmentId get() = requireArguments().getString(APPOINTMENT_ID)!!
    private val serviceId get() = requireArguments().getString(SERVICE_ID)!!
    private lateinit var button: Button
    private lateinit var list: RecyclerView
    /**
     * Follows the button label: true means the next click cancels.
     */
    private var recorded = false

    override fun initPresenter() = ClientsListScreenAssembler().assemble(this)

    override fun getLayoutResource() = R.layout.clients_list_screen

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.clients_list_title))
        showToolbarBackButton(true)
        list = view.findViewById(R.id.clients_list)
        list.layoutManager = LinearLayoutManager(context)
        button = view.findViewById(R.id.clients_button)
        button.setOnClickListener {
            // The lesson type and the commercial flag are read only when applying; cancelling
            // needs just the appointment and service.
            val args = requireArguments()
            if (recorded) presenter.cancelClicked(appointmentId, serviceId)
            else presenter.applyButtonClicked(appointmentId, serviceId, args.getString(LESSON_TYPE_ID)!!, args.getBoolean(COMMERCIAL))
        }
    }

    override fun requestData() = presenter.requestData(appointmentId, requireArguments().getString(DATE)!!)

    override fun listReceive(list: List<RecordedClient>) {
        this.list.adapter = Adapter(list)
        // Matched by id, so a guest's empty id would also match a client whose id came back empty.
        val isRecorded = list.any { it.id == User.instance.id }
        updateButtonStatus(getString(if (isRecorded) R.string.clients_cancel else R.string.clients_apply))
    }

    override fun reloadList() = requestData()

    override fun updateButtonStatus(label: String) {
        button.text = label
        // The flag comes from a text comparison, so the presenter must pass exactly the cancel
        // string for the next click to cancel; any other label means apply.
        recorded = label == getString(R.string.clients_cancel)
    }

    private class Adapter(val clients: List<RecordedClient>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = clients.size

        /**
         * Anonymous holder; the row's views are looked up again on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_recorded_client, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val photo = holder.itemView.findViewById<ImageView>(R.id.client_photo)
            holder.itemView.findViewById<TextView>(R.id.client_name).text = clients[position].name
            // The placeholder shows while the photo loads.
            Glide.with(photo).load(clients[position].photo).placeholder(R.drawable.client_photo_placeholder).into(photo)
        }
    }

    companion object {
        private const val APPOINTMENT_ID = "APPOINTMENT_ID"
        private const val DATE = "DATE"
        private const val SERVICE_ID = "SERVICE_ID"
        private const val LESSON_TYPE_ID = "LESSON_TYPE_ID"
        private const val COMMERCIAL = "COMMERCIAL"

        /**
         * Fills every argument key the getters rely on; DATE is read only by requestData.
         */
        fun newInstance(appointmentId: String, date: String, serviceId: String, lessonTypeId: String, commercial: Boolean) =
            ClientsListScreen().apply {
                arguments = Bundle().apply {
                    putString(APPOINTMENT_ID, appointmentId)
                    putString(DATE, date)
                    putString(SERVICE_ID, serviceId)
                    putString(LESSON_TYPE_ID, lessonTypeId)
                    putBoolean(COMMERCIAL, commercial)
                }
            }
    }
}
