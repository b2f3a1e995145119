/*
 * Horizontal carousel of membership cards. addRecyclerView must be called on the RecyclerView to
 * set a horizontal layout and a listener that calls onSettled whenever scrolling goes idle. Cards
 * are replaced all at once by setData or one at a time by reInitMembership. Binding colours each
 * card by status and fills its text fields.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import bramerex.ru.fitnesskit.R

/** The cards carousel; [onSettled] runs each time its scrolling settles. */
class MembershipCardsAdapter(private val context: Context, private val onSettled: () -> Unit) :
    RecyclerView.Adapter<ViewHolder>() {
    val items = mutableListOf<MembershipCardViewModel>()

    fun addRecyclerView(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, state: Int) {
                // Idle follows any drag or fling, including one that ends on the same card, so
                // onSettled can repeat for one card.
                if (state == RecyclerView.SCROLL_STATE_IDLE) onSettled()
            }
        })
    }

    fun setData(list: List<MembershipCardViewModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getMembershipId(position: Int) = items[position].id

    fun reInitMembership(position: Int, model: MembershipCardViewModel) {
        // A position outside the list is ignored instead of throwing.
        if (position !in items.indices) return
        items[position] = model
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : ViewHolder(LayoutInflater.from(context).inflate(R.layout.cards_item_membership, parent, false)) {}

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val v = holder.itemView as CardView
        // A null string hides its TextView; any other value shows it, even an empty one.
        fun text(id: Int, s: String?) = v.findViewById<TextView>(id).let { it.text = s; it.visibility = if (s == null) View.GONE else View.VISIBLE }
        // Any status other than Active or NotActive, null included, shows as frozen.
        val (status, color) = when (item.status) {
            "Active" -> R.string.cards_status_active to R.color.cards_active
            "NotActive" -> R.string.cards_status_not_active to R.color.cards_not_active
            else -> R.string.cards_status_frozen to R.color.cards_frozen
        }
        v.setCardBackgroundColor(ContextCompat.getColor(context, color))
        text(R.id.cards_brand, item.brandText)
        text(R.id.cards_status, context.getString(status))
        // Perpetual cards show a fixed label instead of the end date.
        text(R.id.cards_end_date, if (item.isPerpetual) context.getString(R.string.cards_perpetual)
            else context.getString(R.string.cards_end_date, item.endDate))
        text(R.id.cards_visits, item.additionText)
    }
}
