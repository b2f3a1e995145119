/*
 * Opens the account screen by tapping the user's name and checks that the first visit shows server
 * data and a return shows the cache. It checks that sign-out wipes the user, cookies and server
 * session, even offline. The mapper must pick rows and spacers by account data and settings, and
 * the history action must open the route for the configured type.
 */
package bramerex.ru.fitnesskit.modules.profile.account2.presenter

import android.view.View
import bramerex.ru.fitnesskit.app.app_data_parse.model.entity.TypeDesign.*
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.base.entity.Service
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.modules.history.*
import bramerex.ru.fitnesskit.modules.profile.ProfileSettings
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.*
import bramerex.ru.fitnesskit.modules.profile.account.presenter.AccountData
import bramerex.ru.fitnesskit.modules.profile.loyalty.mapper.BonusInfoMapper
import bramerex.ru.fitnesskit.ui.components.items.EmptySpaceItem
import bramerex.ru.fitnesskit.user.User
import io.reactivex.plugins.RxJavaPlugins
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.Device
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AccountScreenTest {
    private val server = Device.startServer().also { Device.signIn(it) }
    private val activity = Device.launch()

    @After fun stop() = server.stop()
    private fun texts() = Device.texts(activity.window.decorView)

    private fun tap(text: String) = ArrayList<View>().let {
        activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
        // Climbs from the first view whose text contains the string to its nearest clickable
        // ancestor, clicks it and lets pending work run; with no match, it[0] throws.
        generateSequence(it[0]) { v -> v.parent as View }.first { v -> v.isClickable }.performClick()
        Device.idle()
    }

    @Test fun serverThenCache() {
        tap("Смирнова")
        val first = texts()
        assertTrue(first.containsAll(listOf("Бонусный счет", "Сильнее с каждым днём")))
        // The server's quote changes after the first visit, so the final comparison proves that
        // going back shows cached data.
        server.data["quotes"].asJsonObject.addProperty("c1", "new")
        tap("Клубные")
        assertTrue("Безлимит 12 месяцев" in texts())
        activity.navigator.back()
        Device.idle()
        assertEquals(first, texts())
    }

    @Test fun exit() {
        tap("Смирнова")
        tap("Выйти")
        // Reloading the user from storage checks that sign-out cleared the stored copy, not only
        // the one in memory.
        DB.getInstance().restoreUser()
        assertFalse(User.instance.isAuthenticated())
        // COOKIES is CookieManager's file; it and the server's session list must both be empty.
        assertTrue(activity.getSharedPreferences("COOKIES", 0).all.isEmpty())
        assertEquals(0, server.data["sessions"].asJsonObject.size())
        assertTrue(texts().none { "Смирнова" in it })
    }

    @Test fun offlineKeepsCacheAndExits() {
        tap("Смирнова")
        activity.navigator.back().also { Device.idle() }
        server.stop()
        tap("Смирнова")
        assertTrue("Бонусный счет" in texts())
        var crash: Throwable? = null
        // Undeliverable RxJava errors would otherwise reach the thread's uncaught handler;
        // capturing them lets the check demand that none occurred.
        RxJavaPlugins.setErrorHandler { crash = it }
        tap("Выйти")
        assertFalse(User.instance.isAuthenticated() || crash != null)
    }

    private fun map(d: AccountData) = AccountMapperImpl(BonusInfoMapper()).map(d, User.instance, "")

    @Test fun mapper() {
        val a = map(AccountData(deposits = listOf(Deposit()), bonusInfo = BonusInfo()))
        val b = map(AccountData(deposits = listOf(Deposit(bonus = true))))
        // a has a plain deposit plus bonus info, b only a bonus deposit; the spacers at their
        // indexes 5 and 4 must be 8 and 32.
        assertEquals("8 32", "${(a[5] as EmptySpaceItem).height} ${(b[4] as EmptySpaceItem).height}")
        assertEquals(listOf(true, false, false, true), (a + b).filterIsInstance<DepositIconTitleItem>().map { it.double })
        fun rows(d: AccountData, on: Boolean, surgut: Boolean): String {
            ProfileSettings.run { IS_MY_FAMILY_AVAILABLE = on; IS_PERSONAL_MANAGER_AVAILABLE = on }
            Settings.DESIGN = if (surgut) SURGUT else DEFAULT
            // Keeps only the names of IconTitleItem rows, with that suffix stripped, after
            // skipping the first three rows.
            return map(d).map { it::class.simpleName!!.removeSuffix("IconTitleItem") }.filter { !it.contains("Item") }.drop(3).joinToString()
        }
        // With both flags on and the alternate design, all five rows appear in this order.
        assertEquals("MyFamily, ClubCards, Services, History, PersonalManager", rows(AccountData(listOf(Membership()),
            packages = listOf(Service()), personalManager = PersonalManager()), true, true))
        // History appears in all three cases; services alone add only the Services row.
        assertEquals("Services, History", rows(AccountData(services = listOf(Service())), true, false))
        assertEquals("History", rows(AccountData(personalManager = PersonalManager()), false, true))
    }

    @Test fun history() {
        val calls = mutableListOf<String>()
        val c = AccountPresenterImpl2::class.java.constructors[0]
        // Every constructor parameter gets a proxy that logs method names and returns null; the
        // middle one is then replaced by a real mapper.
        val f = c.parameterTypes.map { Proxy.newProxyInstance(it.classLoader, arrayOf(it)) { _, m, _ -> calls += m.name; null } }
        val p = c.newInstance(f[0], AccountMapperImpl(BonusInfoMapper()), f[2]) as AccountPresenterImpl2
        HistoryScreenType.values().forEach { HistorySettings.SCREEN_TYPE = it; p.historyClicked() }
        // Each history screen type, in enum order, opens its own route.
        assertEquals("[openAllHistory, openTrainingsHistory, openVisitsHistory]", "$calls")
    }
}
