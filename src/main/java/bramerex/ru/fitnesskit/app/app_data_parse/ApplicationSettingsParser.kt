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
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

/** Reads the settings file (res/raw/app_settings.json) into the settings objects. */
class ApplicationSettingsParser(private val app: FitnessKitApp) {

    private class AppSettings(
        val baseUrl: String, val metricaApiKey: String, val colorPrimary: String, val primaryTextColor: String,
        val aboutTrainerText: String, val design: TypeDesign, val personal: List<PersonalEntity>,
        val closingText: String, val club: Club, val refillDepositMinValue: Int,
        val personalManagerAvailable: Boolean, val myFamilyAvailable: Boolean,
        val membershipDetailAvailable: Boolean, val recurrentCancelAvailable: Boolean,
        val clientCanBuyServicesFromTeamModule: Boolean, val clientCanEnrollToCoach: Boolean,
        val clientCanOpenSchedule: Boolean, val showRateButton: Boolean, val showRating: Boolean,
        val showTrainerChatButton: Boolean, val showTrainerPhoneButton: Boolean,
        val allowBuyFreeServices: Boolean, val currencySymbol: String, val membershipTitle: String,
        val historyScreenType: HistoryScreenType, val infoTextColor: String
    )

    fun initAppData() {
        val json = app.resources.openRawResource(R.raw.app_settings).bufferedReader().use { it.readText() }
        val s = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .fromJson(json, AppSettings::class.java)
        Settings.BASE_URL = s.baseUrl
        Settings.COLOR_PRIMARY = Color.parseColor(s.colorPrimary)
        Settings.PRIMARY_TEXT_COLOR = Color.parseColor(s.primaryTextColor)
        Settings.ABOUT_TRAINER_TEXT = s.aboutTrainerText
        Settings.DESIGN = s.design
        Settings.PERSONAL = s.personal
        Settings.CLOSING_TEXT = s.closingText
        ClubSettings.get().refillDepositMinValue = s.refillDepositMinValue
        ProfileSettings.IS_PERSONAL_MANAGER_AVAILABLE = s.personalManagerAvailable
        ProfileSettings.IS_MY_FAMILY_AVAILABLE = s.myFamilyAvailable
        ProfileSettings.IS_MEMBERSHIP_DETAIL_AVAILABLE = s.membershipDetailAvailable
        ProfileSettings.IS_RECURRENT_CANCEL_AVAILABLE = s.recurrentCancelAvailable
        TeamSettings.CLIENT_CAN_BUY_SERVICES_FROM_TEAM_MODULE = s.clientCanBuyServicesFromTeamModule
        TeamSettings.CLIENT_CAN_ENROLL_TO_COACH = s.clientCanEnrollToCoach
        TeamSettings.CLIENT_CAN_OPEN_SCHEDULE = s.clientCanOpenSchedule
        TeamSettings.SHOW_RATE_BUTTON = s.showRateButton
        TeamSettings.SHOW_RATING = s.showRating
        TeamSettings.SHOW_TRAINER_CHAT_BUTTON = s.showTrainerChatButton
        TeamSettings.SHOW_TRAINER_PHONE_BUTTON = s.showTrainerPhoneButton
        PaymentSettings.ALLOW_BUY_FREE_SERVICES = s.allowBuyFreeServices
        PaymentSettings.CURRENCY_SYMBOL = s.currencySymbol
        MembershipSettings.TITLE = s.membershipTitle
        HistorySettings.SCREEN_TYPE = s.historyScreenType
        MessageSettings.INFO_TEXT_COLOR = Color.parseColor(s.infoTextColor)
        if (!DB.getInstance().hasSelectedClub()) DB.getInstance().selectedClub = SelectedClub(s.club)
        YandexMetrica.activate(app, YandexMetricaConfig.newConfigBuilder(s.metricaApiKey).build())
    }
}
