/*
 * Loads the bundled JSON settings resource and copies each value into global, mutable holders that
 * other code reads: Settings, ClubSettings and the module settings objects. It then seeds the
 * selected club and activates Yandex Metrica. Nothing is returned; the whole effect is these
 * writes, so initAppData must run before readers need the values, or they see the holders' initial
 * values.
 */
package bramerex.ru.fitnesskit.app.app_data_parse

import android.graphics.Color
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.FitnessKitApp
import bramerex.ru.fitnesskit.app.app_data_parse.model.entity.PersonalEntity
import bramerex.ru.fitnesskit.app.app_data_parse.model.entity.TypeDesign
import bramerex.ru.fitnesskit.app.club.ClubSettings
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.db.Club
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.db.SelectedClub
import bramerex.ru.fitnesskit.modules.history.HistoryScreenType
import bramerex.ru.fitnesskit.modules.history.HistorySettings
import bramerex.ru.fitnesskit.modules.messages.MessageSettings
import bramerex.ru.fitnesskit.modules.payment.PaymentSettings
import bramerex.ru.fitnesskit.modules.profile.ProfileSettings
import bramerex.ru.fitnesskit.modules.profile.membership_details.MembershipSettings
import bramerex.ru.fitnesskit.modules.team.team.TeamSettings
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

/** Reads the settings file (res/raw/app_settings.json) into the settings objects. */
class ApplicationSettingsParser(private val app: FitnessKitApp) {

    /**
     * Every key read below must be present with the right JSON type. A missing key makes s[key]
     * null and the as-call throws, and a malformed color or an unknown enum name also throws. One
     * bad entry therefore stops every later assignment.
     */
    fun initAppData() {
        // use closes the reader, and with it the raw resource stream, once the whole text is read.
        val json = app.resources.openRawResource(R.raw.app_settings).bufferedReader().use { it.readText() }
        val s = JsonParser.parseString(json).asJsonObject
        fun text(key: String) = s[key].asString
        fun flag(key: String) = s[key].asBoolean
        // Takes Color.parseColor formats, for example "#FF0000" gives opaque red, 0xFFFF0000.
        fun color(key: String) = Color.parseColor(text(key))
        // Maps snake_case JSON keys onto camelCase fields; a field endDate is read from end_date.
        // Used for the personal list and the club.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        Settings.BASE_URL = text("base_url")
        Settings.COLOR_PRIMARY = color("color_primary")
        Settings.PRIMARY_TEXT_COLOR = color("primary_text_color")
        Settings.ABOUT_TRAINER_TEXT = text("about_trainer_text")
        // The text must match a constant name exactly, DEFAULT or SURGUT.
        Settings.DESIGN = TypeDesign.valueOf(text("design"))
        Settings.PERSONAL = gson.fromJson(s["personal"], Array<PersonalEntity>::class.java).toList()
        Settings.CLOSING_TEXT = text("closing_text")
        ClubSettings.get().refillDepositMinValue = s["refill_deposit_min_value"].asInt
        ProfileSettings.IS_PERSONAL_MANAGER_AVAILABLE = flag("personal_manager_available")
        ProfileSettings.IS_MY_FAMILY_AVAILABLE = flag("my_family_available")
        ProfileSettings.IS_MEMBERSHIP_DETAIL_AVAILABLE = flag("membership_detail_available")
        ProfileSettings.IS_RECURRENT_CANCEL_AVAILABLE = flag("recurrent_cancel_available")
        TeamSettings.CLIENT_CAN_BUY_SERVICES_FROM_TEAM_MODULE = flag("client_can_buy_services_from_team_module")
        TeamSettings.CLIENT_CAN_ENROLL_TO_COACH = flag("client_can_enroll_to_coach")
        TeamSettings.CLIENT_CAN_OPEN_SCHEDULE = flag("client_can_open_schedule")
        TeamSettings.SHOW_RATE_BUTTON = flag("show_rate_button")
        TeamSettings.SHOW_RATING = flag("show_rating")
        TeamSettings.SHOW_TRAINER_CHAT_BUTTON = flag("show_trainer_chat_button")
        TeamSettings.SHOW_TRAINER_PHONE_BUTTON = flag("show_trainer_phone_button")
        PaymentSettings.ALLOW_BUY_FREE_SERVICES = flag("allow_buy_free_services")
        PaymentSettings.CURRENCY_SYMBOL = text("currency_symbol")
        MembershipSettings.TITLE = text("membership_title")
        HistorySettings.SCREEN_TYPE = HistoryScreenType.valueOf(text("history_screen_type"))
        MessageSettings.INFO_TEXT_COLOR = color("info_text_color")
        val club = gson.fromJson(s["club"], Club::class.java)
        // The club from the file is only a fallback: a club already stored in DB stays selected.
        if (!DB.getInstance().hasSelectedClub()) DB.getInstance().selectedClub = SelectedClub(club)
        // Runs last, so it is not reached when an earlier key fails.
        YandexMetrica.activate(app, YandexMetricaConfig.newConfigBuilder(text("metrica_api_key")).build())
    }
}
