/*
 * Shows a membership's freeze balance and a calendar on which the user picks a date range to
 * freeze the card, then sends the choice to the presenter. onCreate reads the membership from the
 * arguments and sets the default prompt text. initViewsKotlin asks the presenter for freeze
 * history, fills the labels and wires the calendar listeners, which keep the selected range in
 * startDateFreeze, endDateFreeze, confirmText and isDateRangeSelected. frostDaysReceived stores
 * the already frozen days, which the listeners use to reject ranges that touch them and to offer a
 * defrost when one is tapped. The freeze button checks the range length against minFreezeCount and
 * confirms before calling presenter.freezeClicked.
 */
package bramerex.ru.fitnesskit.modules.profile.freeze3.view

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import java.util.Calendar
import java.util.Date

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.base.BaseFragment
import bramerex.ru.fitnesskit.modules.profile.freeze2.view.MonthArrayTitleFormatter
import bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.defaultDecor.FirstDayDecorator
import bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.defaultDecor.LastDayDecorator
import bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.defaultDecor.PickDayDecorator
import bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.defaultDecor.RangeDayDecorator
import bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.frost.FrostDaysDecorator
import bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.frost.FrostDaysRangeDecorator
import bramerex.ru.fitnesskit.modules.profile.freeze2.view.calendarDecorators.frost.PickFrostDayDecorator
import bramerex.ru.fitnesskit.modules.profile.freeze3.FreezeManageAssembler
import bramerex.ru.fitnesskit.modules.profile.freeze3.presenter.FreezeManagePresenter
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail
import bramerex.ru.fitnesskit.ui.DefaultButton
import bramerex.ru.fitnesskit.util.getDiffDaysBetweenTwoDates

class FreezeManageFragment : BaseFragment<FreezeManagePresenter>(), FreezeManagerView {

    companion object {
        /**
         * Bundle key shared by newInstance, onCreate, initViewsKotlin and getMembershipId.
         */
        private val MEMBERSHIP_DETAIL_KEY = "membership_detail_key"

        fun newInstance(membershipDetail: MembershipDetail): FreezeManageFragment {
            val args = Bundle()
            args.putParcelable(MEMBERSHIP_DETAIL_KEY, membershipDetail)
            val fragment = FreezeManageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only by the range listener after a range with no frozen day, and both stay null until
     * then; checkLastingFreeze treats null as no selection.
     */
    private var startDateFreeze: Date? = null
    private var endDateFreeze: Date? = null
    /**
     * Text shown by the freeze button: the choose-date prompt by default and after a single tap,
     * or the formatted range after a valid range selection.
     */
    private var confirmText = ""
    /**
     * A single tap sets this back to false without clearing the stored dates, so the freeze button
     * then shows the prompt instead of the confirm dialog.
     */
    private var isDateRangeSelected = false
    private var minFreezeCount = 0
    private var membershipDetail: MembershipDetail? = null

    /**
     * Lazy because requireContext needs an attached fragment; for an opaque color, toHexString
     * gives eight digits and substring(2) drops the alpha pair, e.g. 0xFF3366CC gives "ff3366cc"
     * and then "3366cc".
     */
    private val firstDayDecorator: FirstDayDecorator by lazy {
        FirstDayDecorator(requireContext(),
                Integer.toHexString(Settings.COLOR_PRIMARY).substring(2))
    }

    private val lastDayDecorator: LastDayDecorator by lazy {
        LastDayDecorator(requireContext(),
                Integer.toHexString(Settings.COLOR_PRIMARY).substring(2))
    }

    private val rangeDayDecorator: RangeDayDecorator by lazy {
        RangeDayDecorator(requireContext(),
                Integer.toHexString(Settings.COLOR_PRIMARY).substring(2))
    }

    private val pickDayDecorator: PickDayDecorator by lazy {
        PickDayDecorator(requireContext(),
                Integer.toHexString(Settings.COLOR_PRIMARY).substring(2))
    }

    private val frostDaysDecorator: FrostDaysDecorator by lazy {
        FrostDaysDecorator(requireContext())
    }

    private val pickFrostDayDecorator: PickFrostDayDecorator by lazy {
        PickFrostDayDecorator(requireContext())
    }

    /**
     * Not in the initial decorator set: added only to paint a rejected range, and removed on the
     * next date tap.
     */
    private val frostDaysRangeDecorator: FrostDaysRangeDecorator by lazy {
        FrostDaysRangeDecorator(requireContext())
    }

    /**
     * Empty until frostDaysReceived runs, so before that no day counts as frozen and any range
     * passes the check.
     */
    private var frostDaysIn: List<CalendarDay> = arrayListOf()

    override fun initPresenter() {
        FreezeManageAssembler().assemble(this)
    }

    override fun getLayoutResource() = R.layout.freeze_manage_fragment

    /**
     * Left empty; the freeze history is requested in initViewsKotlin.
     */
    override fun requestData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        membershipDetail = arguments?.getParcelable(MEMBERSHIP_DETAIL_KEY)
        confirmText = getString(R.string.choose_date_freezing)
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)

        setToolbarTitle(getString(R.string.profile_freeze3_title))
        showToolbarBackButton(true)

        // The frozen days that the listeners below rely on are set later through
        // frostDaysReceived.
        presenter.getFreezeHistory(getMembershipId())

        // If the arguments hold no membership, none of the labels, button or calendar listeners
        // below are set up.
        arguments?.getParcelable<MembershipDetail>(MEMBERSHIP_DETAIL_KEY)?.let { membershipDetail ->

            view.findViewById<TextView>(R.id.tvDaysLeft)
                    .text = "${membershipDetail.freezeBalance}/${membershipDetail.totalFreezeCount}"
            minFreezeCount = membershipDetail.minFreezeCount
            view.findViewById<TextView>(R.id.tvMinFreezeCount)
                    .text = getString(R.string.min_date_of_freeze, minFreezeCount)
            val status = membershipDetail.status
            val statusView: TextView = view.findViewById(R.id.tvStatus)
            setupStatusTextAndBackground(status, statusView)

            view.findViewById<DefaultButton>(R.id.freezeButton).setOnClickListener {
                checkLastingFreeze()
            }

            val calendar = Calendar.getInstance()
            // Five years ahead: the calendar's maximum date.
            calendar.add(Calendar.YEAR, 5)

            val mcvCalendar: MaterialCalendarView = view.findViewById(R.id.mcvCalendar)
            mcvCalendar.setWeekDayTextAppearance(R.style.CalendarWeekTextAppearance)
            mcvCalendar.setDateTextAppearance(R.style.CalendarDayTextAppearance)
            mcvCalendar.setHeaderTextAppearance(R.style.CalendarHeaderTextAppearance)
            mcvCalendar.setLeftArrow(R.drawable.ic_arrow_calendar_start)
            mcvCalendar.setRightArrow(R.drawable.ic_arrow_calendar_end)

            // frostDaysRangeDecorator is left out here and added only when a range hits a frozen
            // day.
            mcvCalendar.addDecorators(
                    firstDayDecorator,
                    lastDayDecorator,
                    rangeDayDecorator,
                    pickDayDecorator,
                    frostDaysDecorator,
                    pickFrostDayDecorator
            )

            // Limits selection to today through five years ahead.
            mcvCalendar.state().edit()
                    .setMinimumDate(CalendarDay.today())
                    .setMaximumDate(CalendarDay.from(calendar))
                    .commit()

            mcvCalendar.setOnRangeSelectedListener { widget, dates ->

                if (dates.isAnyoneInFrostDays()) {
                    // A transparent selection lets the frost range decorator's look replace the
                    // normal highlight; the range is not stored, so any earlier start and end
                    // dates remain.
                    mcvCalendar.setSelectionColor(mcvCalendar.resources.getColor(R.color.transparent))
                    mcvCalendar.addDecorator(frostDaysRangeDecorator)
                    frostDaysRangeDecorator.addSelectedDays(dates)
                    mcvCalendar.invalidateDecorators()
                    showDayHasBeenFrostDialog()
                } else {
                    // Guards against an empty range before taking its first and last days as start
                    // and end.
                    if (dates.count() > 0) {

                        val firstDay = dates[0]
                        val lastDay = dates[dates.count() - 1]

                        val freezeCalendar = Calendar.getInstance()

                        // CalendarDay months are 1-based here, while Calendar months are 0-based:
                        // month 3 becomes Calendar.MARCH (2). Reusing one Calendar keeps the same
                        // time of day in both dates, so their difference is whole days.
                        freezeCalendar.set(firstDay.year, (firstDay.month - 1), firstDay.day)
                        startDateFreeze = freezeCalendar.time

                        freezeCalendar.set(lastDay.year, (lastDay.month - 1), lastDay.day)
                        endDateFreeze = freezeCalendar.time

                        firstDayDecorator.addFirst(firstDay)
                        lastDayDecorator.addLast(lastDay)
                        rangeDayDecorator.addSelectedDays(dates)

                        mcvCalendar.invalidateDecorators()

                        // Format arguments are day, 1-based month and year of the start, then of
                        // the end.
                        confirmText = getString(R.string.the_card_freeze_by_date,
                                firstDay.day, firstDay.month, firstDay.year,
                                lastDay.day, lastDay.month, lastDay.year)

                        isDateRangeSelected = true
                    }
                }
            }

            // A single tap first drops any rejected-range painting; a free day becomes the picked
            // day and resets the state to unselected, while a frozen day opens the defrost prompt.
            mcvCalendar.setOnDateChangedListener { widget, date, selected ->
                mcvCalendar.removeDecorator(frostDaysRangeDecorator)
                if (!isInFrostDays(date)) {
                    pickDayDecorator.addPickDay(date)
                    widget.invalidateDecorators()
                    confirmText = getString(R.string.choose_date_freezing)
                    isDateRangeSelected = false
                } else {
                    pickFrostDayDecorator.addPickFrostDay(date)
                    widget.invalidateDecorators()
                    frostDayClicked(date)
                }
            }

            mcvCalendar.setTitleFormatter(MonthArrayTitleFormatter(mcvCalendar.resources
                    .getTextArray(R.array.localized_months)))
        }
    }

    private fun showDayHasBeenFrostDialog() {
        val message = getString(R.string.day_has_been_frost_dialog_text)
        showDialog("", message)
    }

    /**
     * Stops at the first frozen day; an empty collection gives false.
     */
    private fun Collection<CalendarDay>.isAnyoneInFrostDays(): Boolean {
        for (day in this) {
            if (isInFrostDays(day)) return true
        }
        return false
    }

    /**
     * Only the positive button acts, passing the tapped day to the presenter; the negative button
     * does nothing here.
     */
    private fun frostDayClicked(day: CalendarDay) {
        val messageText = getString(R.string.defrost_day_clicked_dialog_text)
        val positiveText = getString(R.string.defrost_day_dialog_positive_button_text)
        val negativeText = getString(R.string.button_text_no)

        showDialog("", messageText, positiveText, negativeText) { dialog: DialogInterface, which: Int ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    presenter.showDefrostDialog(getMembershipId(), day)
                }
            }
        }
    }

    /**
     * Counts days inclusively: 1 to 5 March gives a difference of 4, plus 1, so 5 days; with
     * minFreezeCount 7 the impossible-freeze message is shown. With no dates stored, the
     * not-selected message is shown.
     */
    private fun checkLastingFreeze() {
        val daysCount = when {
            startDateFreeze != null && endDateFreeze != null ->
                getDiffDaysBetweenTwoDates(startDateFreeze!!, endDateFreeze!!) + 1
            else -> null
        }

        if (daysCount != null) {
            when {
                daysCount >= minFreezeCount -> {
                    // Dates may remain from an earlier range after a single tap; then only
                    // confirmText, which is the prompt, is shown.
                    if (isDateRangeSelected) {
                        showConfirmDialog()
                    } else {
                        showDialog("", confirmText)
                    }
                }
                else -> {
                    showDialog("", getString(R.string.impossible_freeze_subscription, minFreezeCount))
                }
            }
        } else {
            showDialog("", getString(R.string.not_selected_freeze_date))
        }
    }

    private fun showConfirmDialog() {
        val confirmDialogTitle = getString(R.string.freeze_title)
        val confirmDialogPositiveButton = getString(R.string.button_text_yes)
        val confirmDialogNegativeButton = getString(R.string.button_text_no)
        showDialog(confirmDialogTitle, confirmText, confirmDialogPositiveButton,
                confirmDialogNegativeButton) { dialog: DialogInterface, which: Int ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // Calls the presenter only when both dates are set.
                    startDateFreeze?.let { start -> endDateFreeze?.let { end -> presenter.freezeClicked(getMembershipId(), start, end) } }
                }
            }
        }
    }

    /**
     * Only "Active" and "NotActive" are matched; any other value, including null and the empty
     * string, shows the frozen look.
     */
    private fun setupStatusTextAndBackground(status: String?, view: TextView) {
        if (status == "Active") {
            view.text = getString(R.string.profile_membership_details_is_active)
            view.setTextColor(Color.parseColor("#191919"))
            view.setBackgroundResource(R.drawable.club_card_status_active_background)
        } else if (status == "NotActive"){
            view.text = getString(R.string.profile_membership_details_not_active)
            view.setTextColor(Color.parseColor("#B3B3B3"))
            view.setBackgroundResource(R.drawable.club_card_status_unactive_background)
        } else {
            view.text = getString(R.string.profile_membership_details_is_froze)
            view.setTextColor(Color.parseColor("#ffffff"))
            view.setBackgroundResource(R.drawable.club_card_status_freesen_background)
        }
    }

    override fun freezed() {
        val statusView: TextView = requireView().findViewById(R.id.tvStatus)
        // The empty string falls into the frozen branch of setupStatusTextAndBackground.
        setupStatusTextAndBackground("", statusView)
    }

    override fun frostDaysReceived(frostDays: MutableList<CalendarDay>) {
        // Keeps its own copy so later changes to the passed list do not change the lookup set.
        frostDaysIn = frostDays.toMutableList()
        frostDaysDecorator.addFrostDays(frostDays.toMutableList())
        // requireView throws if the view no longer exists when this callback runs.
        requireView().findViewById<MaterialCalendarView>(R.id.mcvCalendar).invalidateDecorators()
    }

    /**
     * Linear scan using CalendarDay equality, so each lookup costs one pass over the frozen days.
     */
    private fun isInFrostDays(day: CalendarDay): Boolean {
        for (frostDay in frostDaysIn) {
            if (frostDay == day) return true
        }
        return false
    }

    /**
     * Reads the id from the arguments again and gives an empty string when the arguments or the
     * membership are missing.
     */
    private fun getMembershipId(): String {
        return arguments?.getParcelable<MembershipDetail>(MEMBERSHIP_DETAIL_KEY)
                ?.id ?: ""
    }
}
