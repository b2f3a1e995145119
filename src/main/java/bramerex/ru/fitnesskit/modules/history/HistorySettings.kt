/*
 * Mutable global choice of history list, ALL by default.
 */
package bramerex.ru.fitnesskit.modules.history

enum class HistoryScreenType { ALL, TRAININGS, VISITS }

object HistorySettings {
    var SCREEN_TYPE = HistoryScreenType.ALL
}
