package bramerex.ru.fitnesskit.blocks.more_upper_header.view

import android.widget.LinearLayout
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.blocks.MoreBlock
import bramerex.ru.fitnesskit.modules.profile.account2.view.AccountFragment2
import bramerex.ru.fitnesskit.user.User

/** The signed-in user's full name, opening the profile; a guest sees a plain title. */
class MoreUpperHeaderItem : MoreBlock(0) {
    override fun fill(block: LinearLayout) {
        val user = User.instance
        val row = if (user.isAuthenticated) block.row(user.fullName) { navigator.open(AccountFragment2()) }
        else block.row(block.context.getString(R.string.more_guest))
        // Set after the branch, so the larger text applies to both the user and the guest row.
        row.textSize = 22f
    }
}
