/*
 * Mutable profile feature switches, all off by default.
 */
package bramerex.ru.fitnesskit.modules.profile

object ProfileSettings {
    var IS_PERSONAL_MANAGER_AVAILABLE = false
    var IS_MY_FAMILY_AVAILABLE = false
    var IS_MEMBERSHIP_DETAIL_AVAILABLE = false
    var IS_RECURRENT_CANCEL_AVAILABLE = false
}
