/*
 * Holds a club's mutable name and ofertaUrl strings, empty until assigned.
 */
package bramerex.ru.fitnesskit.modules.selectclub.presenter

class ClubData {
    var name = ""
    var ofertaUrl = ""
}
