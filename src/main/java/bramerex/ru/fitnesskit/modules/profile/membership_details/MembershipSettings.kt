/*
 * Holds a mutable, process-wide TITLE string, empty until something assigns it.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details

object MembershipSettings {
    var TITLE = ""
}
