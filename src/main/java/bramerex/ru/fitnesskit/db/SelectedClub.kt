/*
 * The stored club selection; every field has a default value.
 */
package bramerex.ru.fitnesskit.db

data class Club(val id: String = "", val name: String? = null, val ofertaUrl: String? = null)

data class SelectedClub(val club: Club = Club())
