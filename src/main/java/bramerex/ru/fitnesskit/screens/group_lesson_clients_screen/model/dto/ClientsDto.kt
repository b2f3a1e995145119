/*
 * Every field has a default, so each class also gets a no-argument constructor.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.dto

data class RecordedClient(val id: String = "", val name: String = "", val photo: String = "")

data class MessageResponse(val message: String? = null)
