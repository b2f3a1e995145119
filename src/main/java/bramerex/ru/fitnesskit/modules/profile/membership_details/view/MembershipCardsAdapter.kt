package bramerex.ru.fitnesskit.modules.profile.membership_details.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.util.gone
import bramerex.ru.fitnesskit.util.visible

/** The club cards carousel; [onSnapped] is called each time its scrolling settles. */
class MembershipCardsAdapter(private val context: Context, private val onSnapped: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<MembershipCardViewModel>()

    /** Lays [rv] out as a horizontal carousel and reports its settled scrolls. */
    fun addRecyclerView(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onSnapped()
            }
        })
    }

    fun setData(list: List<MembershipCardViewModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getMembershipId(position: Int) = items[position].id

    fun reInitMembership(position: Int, model: MembershipCardViewModel) {
        if (position !in items.indices) return
        items[position] = model
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.cards_item_membership, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val v = holder.itemView
        val (statusText, color) = when (item.status) {
            "Active" -> R.string.cards_status_active to R.color.cards_active
            "NotActive" -> R.string.cards_status_not_active to R.color.cards_not_active
            else -> R.string.cards_status_frozen to R.color.cards_frozen
        }
        (v as CardView).setCardBackgroundColor(ContextCompat.getColor(context, color))
        v.findViewById<TextView>(R.id.cards_brand).text = item.brandText
        v.findViewById<TextView>(R.id.cards_status).setText(statusText)
        v.findViewById<TextView>(R.id.cards_end_date).text =
            if (item.isPerpetual) context.getString(R.string.cards_perpetual)
            else context.getString(R.string.cards_end_date, item.endDate)
        v.findViewById<TextView>(R.id.cards_visits).apply {
            text = item.additionText
            if (item.additionText == null) gone() else visible()
        }
    }
}
