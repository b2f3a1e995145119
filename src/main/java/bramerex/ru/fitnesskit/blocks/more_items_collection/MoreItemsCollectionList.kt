/*
 * A closed set of personal-list entries; only WebItem carries data beyond the name, its image and
 * target URL. MorePersonalCollectionBlockItem opens WebItem, Cards and PersonalAccount and shows
 * the not-in-app toast for the rest.
 */
package bramerex.ru.fitnesskit.blocks.more_items_collection

/** The entries of the personal list, each with its title. */
sealed class MoreItemsCollectionList(val name: String) {
    class WebItem(name: String, val image: String, val url: String) : MoreItemsCollectionList(name)
    class Trainings(name: String) : MoreItemsCollectionList(name)
    class Cards(name: String) : MoreItemsCollectionList(name)
    class Debts(name: String) : MoreItemsCollectionList(name)
    class MyServices(name: String) : MoreItemsCollectionList(name)
    class MyFamily(name: String) : MoreItemsCollectionList(name)
    class PersonalAccount(name: String) : MoreItemsCollectionList(name)
    class History(name: String) : MoreItemsCollectionList(name)
}
