/*
 * Navigation out of the membership details screen. The freeze screen opens with the card's detail
 * as its argument, while the shop and the QR code both go to Navigator's notInApp. The Navigator
 * is looked up from the fragment on each call.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.router

import androidx.fragment.app.Fragment
import bramerex.ru.fitnesskit.app.navigation.Navigator
import bramerex.ru.fitnesskit.modules.profile.freeze3.view.FreezeManageFragment
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail

interface MembershipDetailsRouter {
    fun openFreezeModule(detail: MembershipDetail)
    fun openShop()
    fun openQrCode()
}

class MembershipDetailsRouterImpl(private val fragment: Fragment) : MembershipDetailsRouter {
    override fun openFreezeModule(detail: MembershipDetail) =
        Navigator.of(fragment).open(FreezeManageFragment.newInstance(detail))

    override fun openShop() = Navigator.of(fragment).notInApp()

    override fun openQrCode() = Navigator.of(fragment).notInApp()
}
