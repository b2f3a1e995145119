/*
 * Builds the More screen's presenter from the view, a network interactor and a storage whose item
 * lists call the view's getDefaultBlocks, so each read of those lists asks the view again.
 */
package bramerex.ru.fitnesskit.screens.new_more.logic.assembler

import bramerex.ru.fitnesskit.screens.new_more.NewMoreScreen
import bramerex.ru.fitnesskit.screens.new_more.logic.model.interactor.NewMoreScreenInteractorImpl
import bramerex.ru.fitnesskit.screens.new_more.logic.model.storage.NewMoreScreenStorageImpl
import bramerex.ru.fitnesskit.screens.new_more.logic.presenter.NewMoreScreenPresenter
import bramerex.ru.fitnesskit.screens.new_more.logic.presenter.NewMoreScreenPresenterImpl

class NewMoreScreenAssembler {
    fun assemble(view: NewMoreScreen): NewMoreScreenPresenter =
        NewMoreScreenPresenterImpl(view, NewMoreScreenInteractorImpl(), NewMoreScreenStorageImpl(view::getDefaultBlocks))
}
