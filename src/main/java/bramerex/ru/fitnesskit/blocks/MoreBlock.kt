/*
 * createView inflates more_block, sets or hides the title, then lets a subclass add rows in fill;
 * row, openCards and refill are the helpers subclasses use. navigator and account are read anew on
 * each access, from the block's screen and from UserProfile, so screen must be set before either
 * is used.
 */
package bramerex.ru.fitnesskit.blocks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.navigation.Navigator
import bramerex.ru.fitnesskit.base.BaseItem
import bramerex.ru.fitnesskit.modules.payment.OperationType
import bramerex.ru.fitnesskit.modules.payment.payment.view.PaymentData
import bramerex.ru.fitnesskit.modules.payment.payment.view.PaymentFragment
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Deposit
import bramerex.ru.fitnesskit.modules.profile.membership_details.view.MembershipDetailsFragment2
import bramerex.ru.fitnesskit.user.UserProfile
import bramerex.ru.fitnesskit.util.gone

/**
 * A More screen block: a title (string resource, 0 for none) over rows of text; a row with an action is tappable.
 * A block whose content comes from a part of the app outside this slice shows its title only.
 */
abstract class MoreBlock(private val title: Int) : BaseItem() {
    protected val navigator get() = Navigator.of(screen)
    protected val account get() = UserProfile.instance.accountData

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val block = inflater.inflate(R.layout.more_block, parent, false) as LinearLayout
        block.findViewById<TextView>(R.id.more_block_title).apply { if (title == 0) gone() else setText(title) }
        fill(block)
        return block
    }

    protected open fun fill(block: LinearLayout) {}

    /**
     * Adds the row to the block and returns it so callers can restyle it. A row without an action
     * keeps the default text color and ignores taps.
     */
    protected fun LinearLayout.row(text: String, action: (() -> Unit)? = null) = TextView(context).also {
        it.text = text
        it.textSize = 16f
        // Padding is in pixels, not dp.
        it.setPadding(0, 12, 0, 12)
        if (action != null) {
            it.setTextColor(ContextCompat.getColor(context, R.color.primary))
            it.setOnClickListener { action() }
        }
        addView(it)
    }

    protected fun openCards() = account.memberships.let {
        // With no cached memberships there is nothing to show, so the not-in-app toast appears
        // instead.
        if (it.isEmpty()) navigator.notInApp() else navigator.open(MembershipDetailsFragment2.newInstance(it))
    }

    /**
     * A null deposit, as when no suitable deposit exists, gives the toast. Otherwise it opens a
     * refill payment for that deposit's id.
     */
    protected fun refill(deposit: Deposit?) = if (deposit == null) navigator.notInApp()
    else navigator.open(PaymentFragment.newInstance(PaymentData(operationType = OperationType.REFILL, depositId = deposit.id)))
}
