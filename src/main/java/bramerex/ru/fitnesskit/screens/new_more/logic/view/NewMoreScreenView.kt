/*
 * The More screen only needs to be handed the items to show.
 */
package bramerex.ru.fitnesskit.screens.new_more.logic.view

import bramerex.ru.fitnesskit.base.BaseItem
import bramerex.ru.fitnesskit.base.BaseView

interface NewMoreScreenView : BaseView {
    fun initItems(items: List<BaseItem>)
}
