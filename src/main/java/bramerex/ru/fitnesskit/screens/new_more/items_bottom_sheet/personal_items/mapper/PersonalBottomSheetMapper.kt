/*
 * Turns the configured personal menu entries into bottom-sheet list items, and uses the loaded
 * account data to decide which entries a signed-in user sees. Each entry in Settings.PERSONAL that
 * has a non-empty url becomes a WebItem. Otherwise its numeric type picks a typed item, and types
 * not listed are dropped. For a signed-in user, Cards, MyServices and PersonalAccount depend on
 * matching account data, while a signed-out user gets every listed type. The result keeps the
 * order of Settings.PERSONAL.
 */
package bramerex.ru.fitnesskit.screens.new_more.items_bottom_sheet.personal_items.mapper

import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.fitnesskit.screens.new_more.items_bottom_sheet.base.domain.FullAccountData
import bramerex.ru.fitnesskit.user.User

class PersonalBottomSheetMapper {

    /**
     * Builds a new list on each call; data is read only in the signed-in branch.
     */
    fun map(data: FullAccountData): List<Any> {
        val result = mutableListOf<Any>()
        val items = Settings.PERSONAL
        if (User.instance.isAuthenticated()) {
            items.forEach {
                // A url takes priority over type, so an entry with both becomes a WebItem whatever
                // its type is.
                if (it.url.isNotEmpty()) {
                    result.add(MoreItemsCollectionList.WebItem(it.name ?: "", it.image, it.url))
                } else {
                    // The when has no else branch, so an entry with an unlisted type adds nothing.
                    when (it.type) {
                        21 -> result.add(MoreItemsCollectionList.Trainings(it.name ?: ""))
                        // For example, with an empty memberships list a type-34 entry is skipped,
                        // so the sheet has no Cards row.
                        34 -> if (data.memberships.isNotEmpty()) {
                            result.add(MoreItemsCollectionList.Cards(it.name ?: ""))
                        }
                        200 -> result.add(MoreItemsCollectionList.Debts(it.name ?: ""))
                        // Same rule as Cards: with no services the entry is left out.
                        201 -> if (data.services.isNotEmpty()) {
                            result.add(MoreItemsCollectionList.MyServices(it.name ?: ""))
                        }
                        202 -> result.add(MoreItemsCollectionList.MyFamily(it.name ?: ""))
                        // Shown only when there is at least one non-bonus deposit
                        203 -> if (data.deposits.any { deposit -> !deposit.bonus }) {
                            result.add(MoreItemsCollectionList.PersonalAccount(it.name ?: ""))
                        }
                        204 -> result.add(MoreItemsCollectionList.History(it.name ?: ""))
                    }
                }
            }
        } else {
            // Signed-out users get every listed type without any account-data check.
            items.forEach {
                if (it.url.isNotEmpty()) {
                    result.add(MoreItemsCollectionList.WebItem(it.name ?: "", it.image, it.url))
                } else {
                    when (it.type) {
                        21 -> result.add(MoreItemsCollectionList.Trainings(it.name ?: ""))
                        34 -> result.add(MoreItemsCollectionList.Cards(it.name ?: ""))
                        200 -> result.add(MoreItemsCollectionList.Debts(it.name ?: ""))
                        201 -> result.add(MoreItemsCollectionList.MyServices(it.name ?: ""))
                        202 -> result.add(MoreItemsCollectionList.MyFamily(it.name ?: ""))
                        203 -> result.add(MoreItemsCollectionList.PersonalAccount(it.name ?: ""))
                        204 -> result.add(MoreItemsCollectionList.History(it.name ?: ""))
                    }
                }
            }
        }
        return result
    }

}
