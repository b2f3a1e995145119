/*
 * Shows membership card details and handles the freeze, renew, QR code and cancel-recurrent
 * actions for them. requestMembershipDetails serves a detail from an in-memory map or asks the
 * interactor, whose receiveData callback caches it, sends it to the view and formats the visits
 * line. A freeze click compares the card id in the view's arguments with the current detail and
 * with a detail kept as Gson JSON in SharedPreferences, then passes one to the router. Cancelling
 * a recurrent payment first asks for confirmation in a dialog, then reports the interactor's
 * success or error callback.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.presenter

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.FitnessKitApp
import bramerex.ru.fitnesskit.base.BasePresenter
import bramerex.ru.fitnesskit.base.ResourcesProvider
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.interactor.MembershipDetailsInteractor
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.interactor.MembershipDetailsInteractorOutput
import bramerex.ru.fitnesskit.modules.profile.membership_details.router.MembershipDetailsRouter
import bramerex.ru.fitnesskit.modules.profile.membership_details.view.MembershipDetailsView2

class MembershipDetailsPresenterImpl2(
    interactor: MembershipDetailsInteractor,
    private val resourcesProvider: ResourcesProvider,
    private val router: MembershipDetailsRouter
) : BasePresenter<MembershipDetailsView2, MembershipDetailsInteractor>(interactor),
    MembershipDetailsPresenter2, MembershipDetailsInteractorOutput {

    companion object {
        const val SHARED_PREF_NAME = "MEMBERSHIP_DETAILS_SHARED_PREF_NAME"
        const val MEMBERSHIP_DETAIL_KEY = "MEMBERSHIP_DETAILS_OBJECT_KEY"
    }

    /**
     * The detail currently shown; cleared on every request and set only in receiveData, so freeze
     * and cancel see null until data arrives.
     */
    private var details: MembershipDetail? = null
    private val sharedPref: SharedPreferences? by lazy { createSharedPref() }
    private val gson: Gson by lazy { createGson() }
    /**
     * Cache by card id; the first detail received for an id is kept and later ones never replace
     * it.
     */
    private var detailsMap = mutableMapOf<String, MembershipDetail>()

    /**
     * Skips the progress bar only for the very first network request; every later uncached request
     * shows it.
     */
    private var isFirst = true

    override fun requestMembershipDetails(id: String) {
        details = null
        // A cached id is delivered synchronously through receiveData, so no progress bar and no
        // interactor call happen.
        if (detailsMap.containsKey(id)) {
            detailsMap[id]?.let { receiveData(it) }
        } else {
            if (!isFirst) {
                view?.showProgressBar()
            }
            isFirst = false
            interactor.requestMembershipDetail(id)
        }
    }

    override fun freezeClicked() {
        findCurrentMembershipDetail()
    }

    // Opens freezing for the card shown in the arguments, falling back to the stored detail
    private fun findCurrentMembershipDetail() {
        val currentId: String? = view?.getCurrentCardIdFromArguments()

        // True only when the current detail is cached and its cached entry carries the card id
        // from the view's arguments.
        if (detailsMap[details?.id]?.let { it.id == currentId } == true) {
            details?.let { details ->
                saveMembershipDetailToStorage(details)
                view?.saveCurrentClubCardIdInArguments(details.id)
                router.openFreezeModule(details)
            }
        } else {
            // Fallback: a stored detail whose id equals the argument id is opened as is, without
            // being saved again.
            val detailFromStorage = getMembershipDetailFromStorage()
            if (detailFromStorage?.id == currentId) {
                detailFromStorage?.let { router.openFreezeModule(it) }
            } else {
                // Neither matches, so the current detail is opened and overwrites the stored one.
                details?.let { details ->
                    saveMembershipDetailToStorage(details)
                    view?.saveCurrentClubCardIdInArguments(details.id)
                    router.openFreezeModule(details)
                }
            }
        }
    }

    private fun saveMembershipDetailToStorage(detail: MembershipDetail) {
        val json = gson.toJson(detail)
        // apply() on the editor commits asynchronously; when sharedPref is null nothing is
        // written.
        sharedPref?.edit()?.apply {
            putString(MEMBERSHIP_DETAIL_KEY, json)
        }?.apply()
    }

    private fun getMembershipDetailFromStorage(): MembershipDetail? {
        val json = sharedPref?.getString(MEMBERSHIP_DETAIL_KEY, null)
        if (json != null) {
            // TypeToken supplies the full type for Gson to deserialize into MembershipDetail.
            val type = object : TypeToken<MembershipDetail>() {}.type
            return gson.fromJson(json, type)
        } else {
            return null
        }
    }

    override fun removeSavedObject() {
        sharedPref!!.edit().apply {
            remove(MEMBERSHIP_DETAIL_KEY)
        }.apply()
    }

    override fun renewClicked() {
        router.openShop()
    }

    override fun qrCodeClicked() {
        router.openQrCode()
    }

    override fun cancelRecurrentClicked() {
        view?.showDialog(
            message = resourcesProvider.getString(R.string.asking_agreement_to_cancell_recurrent_text),
            positive = resourcesProvider.getString(R.string.agree_cancel_recurrent_text),
            negative = resourcesProvider.getString(R.string.disagree_cancel_recurrent_text)
        ) { _: DialogInterface, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                view?.showProgressBar()
                if (details != null) {
                    // Cancellation targets the detail shown when the dialog was answered, not
                    // necessarily when it was opened.
                    interactor.cancelRecurrent(details!!.id)
                }
            }
        }
    }

    override fun receiveData(data: MembershipDetail) {
        view?.hideProgressBar()

        details = data
        // For example, a second response for card "5" still updates details and the view but
        // leaves the cached entry unchanged.
        if (!detailsMap.containsKey(data.id)) {
            detailsMap[data.id] = data
        }

        view?.showData(data)

        handleVisitsCount(data)
    }

    private fun handleVisitsCount(data: MembershipDetail) {
        // The visits line is shown only when the card has visits and both counts are present, e.g.
        // balance 3 and total 10 are formatted into membership_card_visits_left.
        if (data.hasVisits()) {
            val balance = data.visitsBalance
            val visitsTotal = data.totalVisits
            if (balance != null && visitsTotal != null) {
                val visitsString = resourcesProvider.getString(
                    resId = R.string.membership_card_visits_left,
                    balance, visitsTotal
                )
                view?.showVisits(
                    visitsString = visitsString,
                    membershipDetail = data
                )
            }
        }
    }

    private fun getVisitsText(countVisits: Int?): String =
        when {
            countVisits == null -> resourcesProvider.getString(R.string.membership_card_visits_many)
            countVisits in 11..14 -> resourcesProvider.getString(R.string.membership_card_visits_many)
            countVisits % 10 == 1 -> resourcesProvider.getString(R.string.membership_card_visits_1)
            countVisits % 10 in 2..4 -> resourcesProvider.getString(R.string.membership_card_visits_few)
            else -> resourcesProvider.getString(R.string.membership_card_visits_many)
        }

    /**
     * The list callback only hides the progress bar; its data is not shown.
     */
    override fun receiveData(data: List<MembershipDetail>) {
        view?.hideProgressBar()
    }

    override fun successCancelRecurrent(id: String) {
        view?.hideProgressBar()
        view?.showDialog(
            message = resourcesProvider.getString(R.string.cancel_recurrent_is_successful)
        )
        // The view receives the cancelled id so it can update that card.
        view?.recurrentIsCanceled(id)
    }

    override fun errorCancelRecurrent() {
        view?.hideProgressBar()
        view?.showDialog(
            message = resourcesProvider.getString(R.string.cancel_recurrent_is_not_successful)
        )
    }

    /**
     * The file is opened from the application context in private mode.
     */
    private fun createSharedPref(): SharedPreferences? =
        FitnessKitApp.appContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    private fun createGson() = Gson()

}
