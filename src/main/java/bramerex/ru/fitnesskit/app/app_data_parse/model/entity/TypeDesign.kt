package bramerex.ru.fitnesskit.app.app_data_parse.model.entity

/**
 * Matched by exact name against the design value of the settings file.
 */
enum class TypeDesign { DEFAULT, SURGUT }

/** An entry of the personal block: a section by type, or a web page when url is set. */
data class PersonalEntity(val type: Int = 0, val name: String? = null, val image: String = "", val url: String = "")
