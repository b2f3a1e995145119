/*
 * Global mutable values written by ApplicationSettingsParser. Until then each keeps the default
 * given here, such as an empty base URL and color 0.
 */
package bramerex.ru.fitnesskit.app.dagger

import bramerex.ru.fitnesskit.app.app_data_parse.model.entity.PersonalEntity
import bramerex.ru.fitnesskit.app.app_data_parse.model.entity.TypeDesign

/** The app's settings, filled from the settings file at start. */
object Settings {
    const val FIREBASE_PUSH_NOTIFICATIONS_TOPIC = "clients"
    var BASE_URL = ""
    var COLOR_PRIMARY = 0
    var PRIMARY_TEXT_COLOR = 0
    var ABOUT_TRAINER_TEXT = ""
    var DESIGN = TypeDesign.DEFAULT
    var PERSONAL: List<PersonalEntity> = emptyList()
    var CLOSING_TEXT = ""
}
