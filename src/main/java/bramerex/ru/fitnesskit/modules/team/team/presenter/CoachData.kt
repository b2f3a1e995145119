/*
 * Trainer model parcelled as JSON through jsonCreator. Every field defaults to an empty string, so
 * Kotlin also generates a no-argument constructor.
 */
package bramerex.ru.fitnesskit.modules.team.team.presenter

import bramerex.ru.fitnesskit.base.JsonParcelable
import bramerex.ru.fitnesskit.base.jsonCreator

/** A trainer as the coach screen shows it. */
data class CoachData(
  val coachId: String = "",
  val fullName: String = "",
  val displayName: String = "",
  val position: String = "",
  val description: String = "",
  val workHours: String = "",
  val phone: String = "",
  val image: String = "",
  val rating: String = ""
) : JsonParcelable() {
  companion object {
    @JvmField
    val CREATOR = jsonCreator<CoachData>()
  }
}
