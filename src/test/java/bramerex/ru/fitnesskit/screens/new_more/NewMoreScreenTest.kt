/*
 * Tests of the "More" screen, its use of the cached UserProfile, and PersonalBottomSheetMapper.
 * Each test gets a fresh stub server; sign-in decides whether the screen shows a guest or fetches
 * the profile. find walks a view tree depth-first for a TextView with exactly the given text, so
 * taps can target labels. Global state (UserProfile, User, Settings) is changed directly by the
 * tests.
 */
package bramerex.ru.fitnesskit.screens.new_more

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.MainActivity
import bramerex.ru.fitnesskit.app.app_data_parse.model.entity.PersonalEntity
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.base.entity.Service
import bramerex.ru.fitnesskit.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.fitnesskit.dataFromKmm.accaunt_data.AccountData
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Deposit
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Membership
import bramerex.ru.fitnesskit.modules.profile.account2.view.AccountFragment2
import bramerex.ru.fitnesskit.screens.new_more.items_bottom_sheet.base.domain.FullAccountData
import bramerex.ru.fitnesskit.screens.new_more.items_bottom_sheet.personal_items.mapper.PersonalBottomSheetMapper
import bramerex.ru.fitnesskit.user.User
import bramerex.ru.fitnesskit.user.UserProfile
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Device
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NewMoreScreenTest {
    private lateinit var server: StubServer

    @Before fun start() { server = Device.startServer() }
    @After fun stop() = server.stop()

    private fun texts(a: MainActivity) = Device.texts(a.findViewById(R.id.container))
    /**
     * Children are searched in order and the first match wins; the result is null when nothing
     * matches or the view is neither the target nor a group.
     */
    private fun find(v: View, s: String): View? = if (v is TextView && v.text.toString() == s) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), s) } }

    @Test fun guestThenSignedInFetchesTheProfile() {
        // Before sign-in the screen shows a guest and leaves the profile empty.
        assertTrue(texts(Device.launch()).containsAll(listOf("Гость", "Войти в клуб", "Фитнес Югра")))
        assertTrue(UserProfile.instance.isEmpty())
        Device.signIn(server)
        val a = Device.launch()
        assertTrue(texts(a).containsAll(listOf("Смирнова Анна Петровна", "Безлимит 12 месяцев", "Лицевой счет: 1500.00 ₽")))
        // The signed-in launch fetched both memberships into UserProfile.
        assertEquals(2, UserProfile.instance.accountData.memberships.size)
        find(a.window.decorView, "Открыть список")!!.performClick()
        assertEquals(listOf("Клубные карты", "Мои услуги", "Лицевой счет", "История", "Правила клуба"),
            Device.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        find(a.window.decorView, "Смирнова Анна Петровна")!!.performClick()
        Device.idle()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is AccountFragment2)
    }

    @Test fun cachedProfileIsShownUntilAnUpdateIsRequested() {
        Device.signIn(server)
        // The cached account data, holding only "Кэш-карта", is shown at launch before any update
        // is requested.
        UserProfile.instance.updateUserProfileAndSaveToCache(AccountData(listOf(Membership("x", "Кэш-карта"))))
        val a = Device.launch()
        assertTrue("Кэш-карта" in texts(a))
        val more = a.navigator.moreScreen()!!
        more.doUpdateAccountData = true
        Device.open(a, Fragment())
        // Returning from another fragment with doUpdateAccountData set triggers a fetch, which
        // replaces the cached card and clears the flag.
        a.navigator.back().also { Device.idle() }
        assertTrue("Безлимит 12 месяцев" in texts(a) && "Кэш-карта" !in texts(a))
        assertFalse(more.doUpdateAccountData)
        // With the server stopped, the next fetch fails but the loaded memberships stay on screen.
        server.stop()
        more.doUpdateAccountData = true
        Device.open(a, Fragment())
        a.navigator.back().also { Device.idle() }
        assertTrue("Безлимит 12 месяцев" in texts(a))
    }

    @Test fun failedFetchShowsTheErrorAndCachesEmptyData() {
        Device.signIn(server)
        // Port 1 on loopback makes the profile request fail to connect.
        Settings.BASE_URL = "http://127.0.0.1:1/"
        val a = Device.launch()
        assertEquals(a.getString(R.string.common_error_message), ShadowToast.getTextOfLatestToast())
        // After the failure the profile counts as non-empty but holds a default AccountData, and
        // the screen shows the empty state.
        assertTrue(!UserProfile.instance.isEmpty() && UserProfile.instance.accountData == AccountData())
        assertTrue(texts(a).containsAll(listOf("Смирнова Анна Петровна", "Пока пусто")))
    }

    @Test fun personalItemsFollowTheirRules() {
        // Six personal entries, two of them with the same code, map to five items when the account
        // data is empty.
        Settings.PERSONAL = listOf(PersonalEntity(34, url = "u"), PersonalEntity(34), PersonalEntity(201),
            PersonalEntity(203), PersonalEntity(999), PersonalEntity(204))
        val kinds = { d: FullAccountData -> PersonalBottomSheetMapper().map(d).map { (it as MoreItemsCollectionList)::class.simpleName } }
        val all = listOf("WebItem", "Cards", "MyServices", "PersonalAccount", "History")
        assertEquals(all, kinds(FullAccountData()))
        User.instance.id = "c1"
        // With id "c1" and only a bonus deposit, just the web item and history remain.
        assertEquals(listOf("WebItem", "History"), kinds(FullAccountData(deposits = listOf(Deposit(bonus = true)))))
        // With a membership, a service and a non-bonus deposit, all five items return.
        assertEquals(all, kinds(FullAccountData(listOf(Membership()), listOf(Service()), listOf(Deposit(bonus = true), Deposit()))))
    }
}
