package bramerex.ru.fitnesskit.modules.profile.freeze3.model.dto

/** A card's frost days (yyyy-MM-dd) and its remaining freeze balance. */
data class FrostDaysResponse(val frostDays: List<String> = emptyList(), val freezeBalance: Int = 0)
