/*
 * Wires the freeze screen. It builds the interactor on the shared database instance and the
 * presenter on that interactor. It then links the fragment as the presenter's view, the presenter
 * as the interactor's output, and the presenter into the fragment.
 */
package bramerex.ru.fitnesskit.modules.profile.freeze3

import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.modules.profile.freeze3.model.interactor.FreezeManageInteractorImpl
import bramerex.ru.fitnesskit.modules.profile.freeze3.presenter.FreezeManagePresenterImpl
import bramerex.ru.fitnesskit.modules.profile.freeze3.view.FreezeManageFragment

class FreezeManageAssembler {
    fun assemble(fragment: FreezeManageFragment) {
        val interactor = FreezeManageInteractorImpl(DB.getInstance())
        val presenter = FreezeManagePresenterImpl(interactor)
        presenter.view = fragment
        interactor.interactorOutput = presenter
        fragment.presenter = presenter
    }
}
