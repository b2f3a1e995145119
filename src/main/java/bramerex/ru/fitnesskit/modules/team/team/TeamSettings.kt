/*
 * Process-wide mutable flags for the team module; all start false until something assigns them.
 */
package bramerex.ru.fitnesskit.modules.team.team

object TeamSettings {
    var CLIENT_CAN_BUY_SERVICES_FROM_TEAM_MODULE = false
    var CLIENT_CAN_ENROLL_TO_COACH = false
    var CLIENT_CAN_OPEN_SCHEDULE = false
    var SHOW_RATE_BUTTON = false
    var SHOW_RATING = false
    var SHOW_TRAINER_CHAT_BUTTON = false
    var SHOW_TRAINER_PHONE_BUTTON = false
}
