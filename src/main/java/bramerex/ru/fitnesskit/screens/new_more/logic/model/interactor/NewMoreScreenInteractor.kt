/*
 * The single source of account data for the More screen, as an Observable.
 */
package bramerex.ru.fitnesskit.screens.new_more.logic.model.interactor

import bramerex.ru.fitnesskit.dataFromKmm.accaunt_data.AccountData
import io.reactivex.Observable

interface NewMoreScreenInteractor {
    fun getFullProfileData(): Observable<AccountData>
}
