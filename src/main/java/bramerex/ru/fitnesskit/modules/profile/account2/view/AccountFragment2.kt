/*
 * Shows the profile as a RecyclerView built in code, with a settings entry added to the toolbar.
 * The presenter, wired in initPresenter, pushes a flat list of items, and each push replaces the
 * adapter. The adapter turns each item's exact class into its index in TYPES as the view type,
 * creates a bare view or an inflated row for it, and binds titles, subtitles and a tap that calls
 * back into the presenter; a status row passes this fragment as the edit callback.
 */
package bramerex.ru.fitnesskit.modules.profile.account2.view

import android.graphics.Color
import android.graphics.Typeface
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
import bramerex.ru.fitnesskit.modules.profile.account.presenter.AccountPresenter
import bramerex.ru.fitnesskit.modules.profile.account.presenter.item.BonusInfoItem
import bramerex.ru.fitnesskit.modules.profile.account2.AccountAssembler2
import bramerex.ru.fitnesskit.modules.profile.account2.presenter.*
import bramerex.ru.fitnesskit.modules.profile.account2.profile_status_pullup.view.EditProfileStatusCallback
import bramerex.ru.fitnesskit.ui.components.items.*
import com.bumptech.glide.Glide

/** The profile: the presenter's items as a list, one view type per item class. */
class AccountFragment2 : BaseFragment<AccountPresenter>(), AccountView2, EditProfileStatusCallback {
    /**
     * Set in createView; while null, a pushed list is dropped.
     */
    private var list: RecyclerView? = null
    /**
     * Flips to true after the first requestData and never back.
     */
    private var loaded = false

    override fun initPresenter() = AccountAssembler2().assemble(this)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context); list = this }

    override fun initViews(view: View) {
        setToolbarTitle(getString(R.string.account_title))
        showToolbarBackButton(true)
        addViewToToolbar(TextView(requireContext()).apply {
            setText(R.string.account_settings)
            setTextColor(Color.WHITE)
            setPadding(dp(16), 0, dp(16), 0)
            setOnClickListener { presenter.settingsClicked() }
        })
    }

    /** A new screen loads from the server; coming back to it, the cached profile answers. */
    override fun requestData() {
        // The flag is read before it is set, so the first call passes true and every later one
        // false.
        presenter.requestProfile(!loaded)
        loaded = true
    }

    override fun showAccountData(items: List<Any>) {
        // A fresh adapter for each push, so the whole list is rebound rather than diffed.
        list?.adapter = Adapter(items)
    }

    /**
     * Truncates: 16 dp at density 1.5 gives 24 pixels, at 2.625 gives 42.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    private inner class Adapter(val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size
        // Every item class must appear in TYPES: indexOf compares exact classes, and an unlisted
        // class yields -1, which TYPES[viewType] cannot index.
        override fun getItemViewType(position: Int) = TYPES.indexOf(items[position]::class)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Index back to class; spacers and dividers get a bare View sized at bind time, header
            // and exit button are built in code, and the profile card and every other item use
            // layout files.
            val view = when (TYPES[viewType]) {
                EmptySpaceItem::class, FullDividerItem::class, LineDividerItem::class -> View(parent.context)
                HeaderItem2::class -> TextView(parent.context).apply { setPadding(dp(16), 0, dp(16), 0); setTypeface(null, Typeface.BOLD) }
                ProfileItem2::class -> inflater.inflate(R.layout.account_item_profile, parent, false)
                ExitButtonItem::class -> Button(parent.context).apply { setText(R.string.account_exit) }
                else -> inflater.inflate(R.layout.account_item_row, parent, false)
            }
            // An anonymous holder; binding finds child views by id on each bind instead of caching
            // them.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val v = holder.itemView
            val p = presenter
            when (val item = items[position]) {
                is EmptySpaceItem -> v.layoutParams = RecyclerView.LayoutParams(-1, dp(item.height))
                is FullDividerItem, is LineDividerItem -> {
                    // -1 is MATCH_PARENT; a line divider is inset 56 dp from the left, while a
                    // full divider spans the width.
                    v.layoutParams = RecyclerView.LayoutParams(-1, dp(1)).apply { if (item is LineDividerItem) leftMargin = dp(56) }
                    v.setBackgroundColor(Color.LTGRAY)
                }
                is HeaderItem2 -> (v as TextView).text = item.title
                is ProfileItem2 -> {
                    v.findViewById<TextView>(R.id.account_name).text = item.name
                    v.findViewById<TextView>(R.id.account_hint).text = item.subtitle
                    // The account photo drawable stands in while loading and on failure, and a
                    // loaded image is cropped to a circle.
                    Glide.with(this@AccountFragment2).load(item.imageUrl).placeholder(R.drawable.account_photo)
                        .error(R.drawable.account_photo).circleCrop().into(v.findViewById<ImageView>(R.id.account_photo))
                    v.setOnClickListener { p.changeProfileClicked() }
                }
                is ExitButtonItem -> v.setOnClickListener { p.exitClicked() }
                else -> {
                    // Each remaining row becomes title, subtitle and tap action; for example a
                    // DebtIconTitleItem with hasDebts true shows the debts title over the
                    // has-debts text and calls commonDebtClicked, and a deposit row calls
                    // bonusDepositClicked when its bonus flag is set, else depositClicked.
                    val row: Triple<String, String, () -> Unit> = when (item) {
                        is BonusInfoItem -> Triple(getString(R.string.account_bonus_level, item.level),
                            getString(R.string.account_bonus_text, item.balance, item.cashback)) { p.loyaltyClicked(item) }
                        is DebtIconTitleItem -> Triple(getString(R.string.account_debts),
                            getString(if (item.hasDebts) R.string.account_has_debts else R.string.account_no_debts)) { p.commonDebtClicked() }
                        is DepositIconTitleItem -> Triple(item.title, "") { if (item.bonus) p.bonusDepositClicked() else p.depositClicked() }
                        is ProfileStatusTitleItem -> Triple(item.quote, "") { p.openEditStatus(item.quote, this@AccountFragment2) }
                        is MyFamilyIconTitleItem -> Triple(getString(R.string.account_family), "") { p.myFamilyClicked() }
                        is ClubCardsIconTitleItem -> Triple(item.title, "") { p.membershipClicked2() }
                        is ServicesIconTitleItem -> Triple(getString(R.string.account_services), "") { p.purchasedServicesClicked() }
                        is HistoryIconTitleItem -> Triple(getString(R.string.account_history), "") { p.historyClicked() }
                        is PersonalManagerIconTitleItem -> Triple(getString(R.string.account_manager), item.manager.name) { p.personalManagerClicked(item.manager) }
                        else -> Triple("", "") {}
                    }
                    v.findViewById<TextView>(R.id.account_row_title).apply {
                        text = row.first
                        // A deposit row whose double flag is false greys out; every other row is
                        // black.
                        setTextColor(if (item is DepositIconTitleItem && !item.double) Color.GRAY else Color.BLACK)
                    }
                    // Hidden when empty, so single-line rows such as family or history stay
                    // compact.
                    v.findViewById<TextView>(R.id.account_row_subtitle).apply { text = row.second; visibility = if (row.second.isEmpty()) View.GONE else View.VISIBLE }
                    // The listener is replaced on each bind, so a recycled view never keeps an old
                    // row's action.
                    v.setOnClickListener { row.third() }
                }
            }
        }
    }

    companion object {
        /**
         * Order fixes the view type numbers; since types are indexes into this list, an item class
         * must be added here to show, and reordering only renumbers types.
         */
        private val TYPES = listOf(
            EmptySpaceItem::class, FullDividerItem::class, LineDividerItem::class, HeaderItem2::class, ProfileItem2::class,
            BonusInfoItem::class, DebtIconTitleItem::class, DepositIconTitleItem::class, ProfileStatusTitleItem::class,
            MyFamilyIconTitleItem::class, ClubCardsIconTitleItem::class, ServicesIconTitleItem::class,
            HistoryIconTitleItem::class, PersonalManagerIconTitleItem::class, ExitButtonItem::class
        )
    }
}
