/*
 * RecyclerView adapter listing services as plain text rows, each showing the service name followed
 * by its balance when there is one.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail

/** The shown card's services with their balances. */
class MembershipCardServicesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<MembershipDetail.Service>()

    /**
     * Replaces the whole list and redraws every row; clear does the same with an empty list.
     */
    fun setData(services: List<MembershipDetail.Service>) {
        items.clear()
        items.addAll(services)
        notifyDataSetChanged()
    }

    fun clear() = setData(emptyList())

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(48, 12, 48, 12) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val s = items[position]
        (holder.itemView as TextView).text = s.name + (s.balance?.let { ": $it" } ?: "")
    }
}
