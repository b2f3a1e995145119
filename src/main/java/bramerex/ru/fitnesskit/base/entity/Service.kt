/*
 * Service record; every field has a default, empty or zero.
 */
package bramerex.ru.fitnesskit.base.entity

data class Service(val id: String = "", val name: String = "", val count: Int = 0, val endDate: String = "")
