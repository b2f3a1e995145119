/*
 * Presenter for a group lesson's client list: it loads the recorded clients, and it applies or
 * cancels the current client's record through the interactor. Each call moves results to the
 * Android main thread before it touches the view, and it reaches the view only through the
 * nullable view, so a detached view is skipped. Apply and cancel work the same way: show the
 * progress bar, run the request, hide the bar on either outcome, then check the server message. A
 * matching message reloads the list and switches the button to the opposite label. Any other
 * non-null message shows the common error.
 */
package bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import bramerex.ru.fitnesskit.base.BasePresenter2
import bramerex.ru.fitnesskit.error.ErrorHandler
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.interactor.ClientsListScreenInteractor
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.view.ClientsListScreenView

class ClientsListScreenPresenterImpl(
    view: ClientsListScreenView,
    private val interactor: ClientsListScreenInteractor
) : BasePresenter2<ClientsListScreenView>(view), ClientsListScreenPresenter {

    /**
     * Exact, case-sensitive equality with SUCCESS_MESSAGE, so "success" or "Success " counts as a
     * failure.
     */
    private val String.isSuccess get() = this == SUCCESS_MESSAGE

    /**
     * No progress bar is shown here; each emitted list is passed straight to the view, and a
     * stream error shows the common error message.
     */
    override fun requestData(appointmentId: String, date: String) {
        interactor.getRecordedClients(appointmentId, date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    ErrorHandler().handle(error)
                    view?.showCommonErrorMessage()
                },
                onNext = { list ->
                    try {
                        // Guarded so that an exception thrown by the view while it takes the list
                        // is only printed, and is not routed into the stream's onError and its
                        // error message.
                        view?.listReceive(list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            )
    }

    override fun applyButtonClicked(
        appointmentId: String,
        serviceId: String,
        lessonTypeId: String,
        commercial: Boolean
    ) {
        // Shown before the request starts; the error path and the response path both hide it
        // again.
        view?.showProgressBar()
        interactor.applyClientForLesson(
            appointmentId = appointmentId,
            serviceId = serviceId,
            lessonTypeId = lessonTypeId,
            commercial = commercial
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    view?.hideProgressBar()
                    ErrorHandler().handle(error)
                    view?.showCommonErrorMessage()
                },
                onNext = { response ->
                    view?.hideProgressBar()
                    response.message?.let { message ->
                        if (message.isSuccess) {
                            // Reload comes first, then the button switches to CANCEL, because the
                            // client is now recorded.
                            view?.also {
                                it.reloadList()
                                it.updateButtonStatus(CANCEL)
                            }
                            // Leaves the let block so the error message below is skipped on
                            // success.
                            return@let
                        }
                        // Reached for any non-null message other than SUCCESS_MESSAGE; a null
                        // message skips the whole let, so the user sees only the progress bar
                        // disappear.
                        view?.showCommonErrorMessage()
                    }
                }
            )
    }

    /**
     * Like applyButtonClicked, both the error path and the response path hide the progress bar.
     */
    override fun cancelClicked(
        appointmentId: String,
        serviceId: String
    ) {
        view?.showProgressBar()
        interactor.cancelClientRecord(
            appointmentId = appointmentId,
            serviceId = serviceId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    view?.hideProgressBar()
                    ErrorHandler().handle(error)
                    view?.showCommonErrorMessage()
                },
                onNext = { response ->
                    view?.hideProgressBar()
                    response.message?.let { message ->
                        if (message.isSuccess) {
                            // The mirror of the apply path: after the cancel succeeds, the button
                            // goes back to APPLY.
                            view?.also {
                                it.reloadList()
                                it.updateButtonStatus(APPLY)
                            }
                            return@let
                        }
                        // Same rule as in applyButtonClicked: only a non-null, non-matching
                        // message shows the error.
                        view?.showCommonErrorMessage()
                    }
                }
            )
    }

    /**
     * The server success token and the two button labels passed to updateButtonStatus.
     */
    private companion object {
        const val SUCCESS_MESSAGE = "Success"
        const val CANCEL = "Отменить запись"
        const val APPLY = "Записаться"
    }
}
