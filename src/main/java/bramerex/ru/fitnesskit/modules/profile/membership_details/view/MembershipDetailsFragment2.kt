/*
 * Shows a horizontally snapping carousel of membership cards, built from the list passed in the
 * arguments, and below it the services of the card in focus. Each time scrolling settles, the
 * snapped card's id is written to the arguments and the presenter is asked for that card's
 * details. The presenter answers through showData, which fills the services list and rewrites the
 * snapped card with its visit balance. The arguments bundle serves as shared state for the card
 * list, the snapped position, the current card id and the app id. After a recurrent payment is
 * cancelled, the carousel is rebuilt without the cancelled card and details are requested again.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.base.BaseFragment
import bramerex.ru.fitnesskit.modules.profile.ProfileSettings
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.ListMembership
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.Membership
import bramerex.ru.fitnesskit.modules.profile.membership_details.MembershipDetailsAssembler2
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail
import bramerex.ru.fitnesskit.modules.profile.membership_details.presenter.MembershipDetailsPresenter2

class MembershipDetailsFragment2 :
     BaseFragment<MembershipDetailsPresenter2>(), MembershipDetailsView2 {
    /**
     * Keys and values for the arguments bundle; ADMIN_APP is compared against the APP_ID argument.
     */
    companion object {
        private const val IDS_ARG = "IDS_ARG"
        private const val CURRENT_POSITION_ARG = "current_position_arg"
        private const val CURRENT_CARD_ID_ARG = "CURRENT_CARD_ID_ARG"
        const val CLIENT_APP = "client_app"
        const val ADMIN_APP = "coach_app"
        private const val APP_ID = "app_id"

        /**
         * Creates a MembershipDetailsFragment2 instance with arguments.
         *
         * @param ids list of memberships.
         *
         * @return Initialized MembershipDetailsFragment2.
         */
        fun newInstance(ids: List<Membership>): MembershipDetailsFragment2 {
            val bundle = Bundle()
            bundle.putParcelable(IDS_ARG, ListMembership(ids))

            val memberShipFragment = MembershipDetailsFragment2()
            memberShipFragment.arguments = bundle

            return memberShipFragment
        }

        /**
         * Same as the single-argument factory, but also stores the app id so the fragment can tell
         * which app hosts it.
         */
        fun newInstance(ids: List<Membership>, application: String): MembershipDetailsFragment2 {
            val args = Bundle()
            args.putParcelable(IDS_ARG, ListMembership(ids))
            args.putString(APP_ID, application)
            val fragment = MembershipDetailsFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    /** Adapter for displaying all membership cards */
    private val membershipCardsAdapter: MembershipCardsAdapter by lazy {
        // The adapter's callback writes the current snap position into the arguments.
        MembershipCardsAdapter(requireContext()) { saveCurrentPosition() }
    }

    private val membershipCardServicesAdapter: MembershipCardServicesAdapter by lazy {
        MembershipCardServicesAdapter()
    }

    private val snapHelper: CarouselSnapHelper by lazy {
        CarouselSnapHelper()
    }

    override fun initPresenter() {
        MembershipDetailsAssembler2().assemble(this)
    }

    override fun requestData() {
        val ids = arguments?.getParcelable<ListMembership>(IDS_ARG)?.data
        if (ids != null) {
            // On first load the adapter is empty, so the first membership is requested; a
            // non-empty ids list is required, since first() throws on an empty one. Otherwise the
            // saved position is reused, so rebuilding the view keeps the same card in focus.
            val id = if (membershipCardsAdapter.itemCount == 0) {
                ids.first().id
            } else {
                // Bundle.getInt returns 0 for a missing key; the elvis only covers null arguments.
                ids[arguments?.getInt(CURRENT_POSITION_ARG) ?: 0].id
            }

            presenter.requestMembershipDetails(id)

            membershipCardsAdapter.setData(
                ids.map {
                    MembershipCardViewModel(
                        id = it.id,
                        brandText = it.name,
                        status = it.status,
                        endDate = it.endDate,
                        additionText = null,
                        isPerpetual = it.isPerpetual
                    )
                }
            )
        }
    }

    private fun showAndHideButtons(){
        if(arguments?.getString(APP_ID) == ADMIN_APP) {
            requireView().findViewById<CardView>(R.id.freeze_card).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.renew_card).visibility = View.GONE
        }
        else {
            requireView().findViewById<CardView>(R.id.freeze_card).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.renew_card).visibility = View.GONE
        }
    }

    /**
     * Stored in the arguments so the position survives with the fragment's state and is read back
     * by requestData and after a cancel.
     */
    internal fun saveCurrentPosition() {
        arguments?.putInt(CURRENT_POSITION_ARG, snapPosition)
    }

    override fun getLayoutResource(): Int {
        return R.layout.membership_details_fragment2
    }

    override fun initViewsKotlin(v: View?, savedInstanceState: Bundle?) {
        super.initViewsKotlin(v, savedInstanceState)

        addLoadingScreen()
        setToolbarTitle(getString(R.string.my_card_text))
        showToolbarBackButton(true)

        requireView().findViewById<CardView>(R.id.renew_card)
            .setOnClickListener { presenter.renewClicked() }

        requireView().findViewById<CardView>(R.id.freeze_card)
            .setOnClickListener { presenter.freezeClicked() }

        requireView().findViewById<CardView>(R.id.qr_card)
            .setOnClickListener { presenter.qrCodeClicked() }

        requireView().findViewById<CardView>(R.id.cancelRecurrentCard)
            .setOnClickListener { presenter.cancelRecurrentClicked() }

        val rvClubCards = requireView().findViewById<RecyclerView>(R.id.rvClubCards)
        membershipCardsAdapter.addRecyclerView(rvClubCards)
        snapHelper.attachToRecyclerView(rvClubCards)

        rvClubCards.adapter = membershipCardsAdapter
        // Details are requested only when scrolling goes idle, so one request is made per settled
        // swipe rather than one per frame.
        rvClubCards.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Old services are cleared first so the previous card's services are not shown
                    // while the new ones load.
                    membershipCardServicesAdapter.clear()
                    saveCurrentClubCardIdInArguments(membershipCardsAdapter.getMembershipId(snapPosition))
                    presenter.requestMembershipDetails(
                        membershipCardsAdapter.getMembershipId(
                            snapPosition
                        )
                    )
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.tvServices).adapter =
            membershipCardServicesAdapter
    }

    /**
     * Resolves the adapter position of the view the snap helper centres; it falls back to 0 when
     * nothing is snapped, for example before layout or with an empty list.
     */
    private val snapPosition: Int
        get() {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvClubCards)
            val snapView = snapHelper.findSnapView(recyclerView.layoutManager)
                ?: return 0
            return recyclerView.layoutManager?.getPosition(snapView) ?: 0
        }

    override fun showData(data: MembershipDetail) {
        removeErrorScreen()

        // Visibility is changed only when isRecurrent is known; a null value leaves the button as
        // it was for the previous card.
        if(data.isRecurrent != null) requireView().findViewById<CardView>(R.id.cancelRecurrentCard)
            .visibility = if ((data.isRecurrent == true) && (ProfileSettings.IS_RECURRENT_CANCEL_AVAILABLE)) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the title's space in the layout.
        if(data.services.isEmpty()) requireView().findViewById<TextView>(R.id.services_title).visibility = View.INVISIBLE
        else requireView().findViewById<TextView>(R.id.services_title).visibility = View.VISIBLE
        membershipCardServicesAdapter.setData(data.services)

        reInitMembershipCard(data)
    }

    /**
     * Replaces the card at the snapped position, on the assumption that the loaded details belong
     * to the card currently in focus.
     */
    private fun reInitMembershipCard(data: MembershipDetail) {
        // Nulls count as 0. With a balance of 3 and a total of 10 the text is formatted with "3"
        // and "10". With a balance of -2 and a total of 10 it uses "0" and "10". When both are 0
        // or less, no text is shown.
        val currentVisits = data.visitsBalance ?: 0
        val totalVisits = data.totalVisits ?: 0

        membershipCardsAdapter.reInitMembership(
            snapPosition,
            MembershipCardViewModel(
                id = data.id,
                brandText = data.name,
                status = data.status,
                endDate = data.endDate,
                additionText = if (currentVisits <= 0 && totalVisits <= 0) {
                    null
                } else {
                    getString(
                        R.string.membership_card_visits_left,
                        if (currentVisits > 0) currentVisits.toString() else "0",
                        totalVisits.toString()
                    )
                },
                isPerpetual = data.isPerpetual ?: false
            )
        )
    }

    override fun showVisits(text: String, data: MembershipDetail) {
        // Looks up the card by id rather than by position. A result for a card that is no longer
        // in the list is dropped.
        val membershipCard = membershipCardsAdapter.items.firstOrNull { it.id == data.id }
        if (membershipCard != null) {
            membershipCard.additionText = text
            // The item is changed in place, so the adapter has to be told to redraw.
            membershipCardsAdapter.notifyDataSetChanged()
        }
    }

    override fun recurrentIsCanceled(canceledId : String){
        initMembershipCardsAdapterAfterCanceled(canceledId)
    }

    override fun getCurrentCardIdFromArguments(): String {
        // Returns an empty string until a scroll has settled and saved an id.
        return arguments?.getString(CURRENT_CARD_ID_ARG) ?: ""
    }

    override fun saveCurrentClubCardIdInArguments(membershipId: String) {
        arguments?.putString(CURRENT_CARD_ID_ARG, membershipId)
    }

    private fun initMembershipCardsAdapterAfterCanceled(canceledId : String) {
        // Requires the IDS_ARG list to be present; !! throws if the arguments or the list are
        // missing.
        val ids = arguments?.getParcelable<ListMembership>(IDS_ARG)?.data!!

        // With zero or one membership, the carousel is emptied and no details are requested.
        if(ids.size < 2) {
            membershipCardsAdapter.setData(emptyList())
            return
        }

        val mappedList = mutableListOf<MembershipCardViewModel>()

        // map is used only for its side effect here; every membership except the cancelled one is
        // added in the original order.
        ids.map {
            if (it.id != canceledId) {
                mappedList.add(
                    MembershipCardViewModel(
                        id = it.id,
                        brandText = it.name,
                        status = it.status,
                        endDate = it.endDate,
                        additionText = null,
                        isPerpetual = it.isPerpetual
                    )
                )
            }
        }

        membershipCardsAdapter.setData(mappedList)

        // setData was just called with at least one remaining item, so itemCount is non-zero here
        // and the saved position is used, kept within the shorter list.
        val id = if (membershipCardsAdapter.itemCount == 0) {
            mappedList.first().id
        } else {
            // Example: a saved position of 2 with two cards left becomes index 1.
            mappedList[(arguments?.getInt(CURRENT_POSITION_ARG) ?: 0).coerceAtMost(mappedList.lastIndex)].id
        }

        presenter.requestMembershipDetails(id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the presenter to drop its saved object once the fragment is gone.
        presenter.removeSavedObject()
    }
}
