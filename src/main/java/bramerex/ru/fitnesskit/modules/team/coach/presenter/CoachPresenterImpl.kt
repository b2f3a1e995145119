/*
 * Presenter for the coach screen that subscribes to the interactor's Observables itself. Every
 * request goes through load. It shows the progress bar, runs on the IO scheduler, and delivers on
 * the main thread. It hides the bar when the stream ends or fails. On error it hands the throwable
 * to ErrorHandler and then to onError, which by default shows the common error message.
 */
package bramerex.ru.fitnesskit.modules.team.coach.presenter

import bramerex.ru.fitnesskit.app.navigation.Navigator
import bramerex.ru.fitnesskit.base.BasePresenter
import bramerex.ru.fitnesskit.error.ErrorHandler
import bramerex.ru.fitnesskit.modules.team.coach.model.interactor.CoachInteractor
import bramerex.ru.fitnesskit.modules.team.coach.view.CoachView
import bramerex.ru.fitnesskit.screens.select_client_personal_service.SelectClientPersonalServiceScreen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CoachPresenterImpl(interactor: CoachInteractor, private val navigator: () -> Navigator) :
  BasePresenter<CoachView, CoachInteractor>(interactor), CoachPresenter {

  /**
   * A null club name becomes an empty string.
   */
  override val clubName: String get() = interactor.club.name ?: ""
  override val clubId: String get() = interactor.club.id

  private fun <T> Observable<T>.load(onError: () -> Unit = { view.showCommonErrorMessage() }, onNext: (T) -> Unit) {
    view.showProgressBar()
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .doFinally { view.hideProgressBar() }
      .subscribe(onNext) { ErrorHandler().handle(it); onError() }
  }

  override fun loadTrainer(trainerId: String) = interactor.getTrainer(trainerId).load { view.showTrainer(it) }

  /**
   * Passes an empty error handler, so a failed status check shows no message.
   */
  override fun getMultiAccountStatus() = interactor.getMultiAccountStatus().load({}) { view.changeButtonTitle(it) }

  override fun rateTrainer(rating: Int) = interactor.rateTrainer(view.getTrainerId(), rating).load {
    // Keeps the view's current coach and replaces only its rating with the server's answer.
    view.showTrainer(view.getCoach().copy(rating = it))
    view.hideBottomSheetDialog()
  }

  override fun phoneClicked() = view.openUrlExternal("tel:" + view.getCoach().phone)

  override fun servicesTapped() = navigator().open(SelectClientPersonalServiceScreen.newInstance(view.getTrainerId()))

  override fun chatClicked() = navigator().notInApp()
  override fun avatarImageTapped() = navigator().notInApp()
  override fun enrollTapped() = navigator().notInApp()
  override fun groupTapped() = navigator().notInApp()
}
