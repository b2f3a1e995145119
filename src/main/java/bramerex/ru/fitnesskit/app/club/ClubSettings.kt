/*
 * Process-wide holder of club values, reached through its one shared instance.
 */
package bramerex.ru.fitnesskit.app.club

class ClubSettings private constructor() {
    var refillDepositMinValue = 0

    companion object {
        private val instance = ClubSettings()

        fun get() = instance
    }
}
