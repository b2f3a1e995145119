/*
 * Mutable process-wide colour for message info text, starting at zero.
 */
package bramerex.ru.fitnesskit.modules.messages

object MessageSettings {
    var INFO_TEXT_COLOR = 0
}
