package bramerex.ru.fitnesskit.screens.new_more.logic.model.storage

import bramerex.ru.fitnesskit.base.BaseItem
import bramerex.ru.fitnesskit.dataFromKmm.accaunt_data.AccountData

/** The screen's state; both item lists come from the screen's defaultBlocks, which picks by the user's state. */
class NewMoreScreenStorageImpl(private val defaultBlocks: () -> List<BaseItem>) : NewMoreScreenStorage {
    override var accountData = AccountData()
    override var showErrorMessageDialog = false
    /**
     * Getters: each read calls defaultBlocks again, so two reads may give different instances.
     */
    override val authItems get() = defaultBlocks()
    override val logoutItems get() = defaultBlocks()
}
