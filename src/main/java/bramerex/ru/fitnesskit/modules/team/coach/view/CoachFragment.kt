/*
 * Shows a trainer's profile: name, position, description (parsed as HTML when it holds a span
 * tag), work hours, rating, photo, and buttons for phone, chat, share, schedule, services and
 * enrollment. The fragment is built either from a parcelled CoachData or from a bare trainer id.
 * In the id case, initViews asks the presenter to load the trainer, and showTrainer writes the
 * result back into the arguments so that getCoach and getTrainerId read it from then on. Flags in
 * TeamSettings and Settings decide which controls appear. The rating bottom sheet is created on
 * first use, reused while the view lives, and cancelled and dropped in onDestroyView.
 */
package bramerex.ru.fitnesskit.modules.team.coach.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yandex.metrica.YandexMetrica
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.analytics.MetricaEvent
import bramerex.ru.fitnesskit.app.dagger.Settings.ABOUT_TRAINER_TEXT
import bramerex.ru.fitnesskit.app.dagger.Settings.COLOR_PRIMARY
import bramerex.ru.fitnesskit.app.dagger.Settings.PRIMARY_TEXT_COLOR
import bramerex.ru.fitnesskit.base.BaseFragment
import bramerex.ru.fitnesskit.databinding.BottomSheetCoachRatingBinding
import bramerex.ru.fitnesskit.databinding.TeamCoachFragmentV2Binding
import bramerex.ru.fitnesskit.modules.team.coach.CoachAssembler
import bramerex.ru.fitnesskit.modules.team.coach.presenter.CoachPresenter
import bramerex.ru.fitnesskit.modules.team.team.TeamSettings.CLIENT_CAN_BUY_SERVICES_FROM_TEAM_MODULE
import bramerex.ru.fitnesskit.modules.team.team.TeamSettings.CLIENT_CAN_ENROLL_TO_COACH
import bramerex.ru.fitnesskit.modules.team.team.TeamSettings.CLIENT_CAN_OPEN_SCHEDULE
import bramerex.ru.fitnesskit.modules.team.team.TeamSettings.SHOW_RATE_BUTTON
import bramerex.ru.fitnesskit.modules.team.team.TeamSettings.SHOW_RATING
import bramerex.ru.fitnesskit.modules.team.team.TeamSettings.SHOW_TRAINER_CHAT_BUTTON
import bramerex.ru.fitnesskit.modules.team.team.TeamSettings.SHOW_TRAINER_PHONE_BUTTON
import bramerex.ru.fitnesskit.modules.team.team.presenter.CoachData
import bramerex.ru.fitnesskit.user.User
import bramerex.ru.fitnesskit.util.CommonUtils
import bramerex.ru.fitnesskit.util.gone
import bramerex.ru.fitnesskit.util.visible

class CoachFragment : BaseFragment<CoachPresenter>(), CoachView {

  companion object {
    private const val COACH_ARG = "COACH_ARGUMENT"
    private const val RATE_TRAINER_ARG = "RATE_TRAINER_ARG"
    private const val TRAINER_ID_ARG = "TRAINER_ID_ARGUMENT"

    /**
     * This is the number of flags counted in initAdditionalButtons. Only when all three are on is
     * the combined container shown instead of the single row.
     */
    private const val ALL_BUTTONS_ENABLED = 3

    /**
     * No trainer id argument is stored, so loadTrainer sends no request, and getTrainerId takes
     * the id from coach.coachId.
     */
    fun newInstance(coach: CoachData): CoachFragment {
      val fragment = CoachFragment()

      val args = Bundle()
      args.putParcelable(COACH_ARG, coach)
      fragment.arguments = args
      return fragment
    }

    /**
     * Until showTrainer stores a loaded trainer, getCoach returns a default CoachData. When
     * openRateTrainer is true, setTrainerInfo opens the rating sheet every time it runs.
     */
    fun newInstance(trainerId: String, openRateTrainer: Boolean): CoachFragment {
      val fragment = CoachFragment()

      val args = Bundle()
      args.putString(TRAINER_ID_ARG, trainerId)
      args.putBoolean(RATE_TRAINER_ARG, openRateTrainer)
      fragment.arguments = args
      return fragment
    }
  }

  private lateinit var binding: TeamCoachFragmentV2Binding
  /**
   * This is null until the first show, and it is reset to null in onDestroyView so that the next
   * view builds a fresh dialog.
   */
  private var bottomSheetDialog: BottomSheetDialog? = null

  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
    binding = TeamCoachFragmentV2Binding.inflate(inflater, container, false)
    return binding.root
  }

  override fun initPresenter() {
    CoachAssembler().assemble(this)
  }

  /**
   * Only a span tag in all upper or all lower case counts as HTML, so other markup is shown as
   * plain text.
   */
  private fun isHtml(text: String): Boolean =
    text.contains("<SPAN") || text.contains("<span")

  /**
   * Falls back to an empty CoachData when there are no arguments or no parcel under the key, so
   * callers never get null.
   */
  override fun getCoach(): CoachData = arguments?.getParcelable(COACH_ARG) ?: CoachData()

  override fun getScreenName(): String = getString(R.string.team_coach_title_trainers)

  override fun showTrainer(coachData: CoachData) {
    // Storing the trainer here lets later reads, such as the share click and getTrainerId, see the
    // loaded trainer instead of the default one.
    arguments?.putParcelable(COACH_ARG, coachData)
    setTrainerInfo(coachData)
  }

  private fun setTrainerInfo(coach: CoachData) {
    // The phone button is added to the toolbar once per view, however often the trainer is shown.
    if (coach.phone.isNotEmpty() && SHOW_TRAINER_PHONE_BUTTON && activity?.findViewById<View>(R.id.coach_phone_button) == null) {
      val view = ImageView(requireContext()).apply {
        id = R.id.coach_phone_button
        setImageResource(R.drawable.ic_call_vector)
      }
      addViewToToolbar(view)
      view.setOnClickListener { presenter.phoneClicked() }
    }

    // A blank description hides the whole about block, heading included.
    if (coach.description.isBlank()) binding.apply {
      aboutTrainer.gone()
    } else binding.aboutTrainer.visible()

    binding.name.text = coach.displayName
    binding.position.text = coach.position
    binding.description.text = coach.description
    binding.workHours.text = coach.workHours
    initRating(coach)

    // The raw text set above is replaced by its parsed form only when isHtml matches.
    if (isHtml(coach.description)) {
      binding.description.text = Html.fromHtml(coach.description)
    }
    if (TextUtils.isEmpty(coach.workHours)) {
      binding.workHoursGroup.gone()
    } else binding.workHoursGroup.visible()

    loadPhoto(coach)
    // Both the init pass and each showTrainer run reach this line, and each call shows the same
    // cached dialog.
    if (shouldOpenRateTrainer()) showBottomSheetDialog()
  }

  /**
   * The share text is built at click time from getCoach and getTrainerId, so it reflects a trainer
   * loaded after init. clubName and clubId, however, are captured once here.
   */
  private fun initShare(coach: CoachData) {
    val view = ImageView(requireContext()).apply {
      setImageResource(R.drawable.ic_share)
      contentDescription = getString(R.string.share_btn_content_description)
    }
    addViewToToolbar(view)
    val clubName = presenter.clubName
    val clubId = presenter.clubId
    view.setOnClickListener {
      YandexMetrica.reportEvent(MetricaEvent.SHARE_NOTIFICATION)
      CommonUtils.share(
        """
                  ${getCoach().fullName} https://widget.gym-portal.example/landing/$clubName/$clubId/${getTrainerId()}/
                  """.trimIndent(), activity)
    }
  }

  override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
    val coach = getCoach()
    setTrainerInfo(coach)
    initShare(coach)
  }

  private fun initRating(coach: CoachData) {
    // The rating row is hidden for guests or when both flags are off. Example: SHOW_RATING is
    // true, SHOW_RATE_BUTTON is false, the user is signed in and the rating is "4.5". The row then
    // shows only the star count, with no rate button.
    if ((!SHOW_RATING && !SHOW_RATE_BUTTON) || !User.instance.isAuthenticated) {
      binding.llcRating.gone()
      return
    }

    binding.llcRating.visible()

    binding.tvRateTrainer.visibility = if (SHOW_RATE_BUTTON) {
      View.VISIBLE
    } else {
      View.GONE
    }
    // Even with SHOW_RATING on, a blank rating hides the star count.
    binding.tvStarCount.visibility = if (!SHOW_RATING || coach.rating.isBlank()) {
      View.GONE
    } else {
      View.VISIBLE
    }

    binding.tvStarCount.text = coach.rating
    binding.tvRateTrainer.setOnClickListener { showBottomSheetDialog() }
  }

  /**
   * A missing flag reads as false, as in the CoachData constructor.
   */
  private fun shouldOpenRateTrainer(): Boolean = arguments?.getBoolean(RATE_TRAINER_ARG) ?: false

  private fun loadPhoto(coach: CoachData) {
    // Skipped when the fragment has no context. Otherwise the image is circle-cropped, sized to
    // 500 pixels and shown without a fade, with a placeholder.
    context?.let {
      Glide.with(it)
        .load(coach.image)
        .apply(RequestOptions.circleCropTransform())
        .override(500)
        .dontAnimate()
        .placeholder(R.drawable.avatar_placeholder)
        .into(binding.image)
    }
  }

  override fun initViews(view: View) {
    super.initViews(view)
    setToolbarTitle("")
    showToolbarBackButton(true)
    if (SHOW_TRAINER_CHAT_BUTTON) binding.chatButton.apply {
      setColorFilter(PRIMARY_TEXT_COLOR)
      backgroundTintList = ColorStateList.valueOf(COLOR_PRIMARY)
      setOnClickListener { presenter.chatClicked() }
    } else {
      binding.chatButton.gone()
    }
    // The layout's own heading stays unless the setting holds something other than whitespace.
    if (ABOUT_TRAINER_TEXT.trim().isNotEmpty()){
      binding.aboutTrainer.text = ABOUT_TRAINER_TEXT
    }
    initAdditionalButtons()
    setAdditionalButtonsClickListeners()
    loadTrainer()
  }

  /**
   * Example: schedule and enroll are on and services is off, so activeButtons is 2. The single
   * container is shown with a weightSum of 2, the services button is gone, and the two visible
   * buttons split the width. With no flags on, the single container is shown with a weightSum of 0
   * and all three of its buttons are gone.
   */
  private fun initAdditionalButtons() {
    var activeButtons = 0
    if (CLIENT_CAN_OPEN_SCHEDULE) ++activeButtons
    if (CLIENT_CAN_BUY_SERVICES_FROM_TEAM_MODULE) ++activeButtons
    if (CLIENT_CAN_ENROLL_TO_COACH) ++activeButtons

    when {
      activeButtons == ALL_BUTTONS_ENABLED -> binding.allServicesButtonContainer.visible()
      else -> binding.singleServicesButtonContainer.visible()
    }
    binding.singleServicesButtonContainer.weightSum = activeButtons.toFloat()
    binding.servicesCardBtnSingle.visibility = if (CLIENT_CAN_BUY_SERVICES_FROM_TEAM_MODULE) View.VISIBLE else View.GONE
    binding.enrollCardBtnSingle.visibility = if (CLIENT_CAN_ENROLL_TO_COACH) View.VISIBLE else View.GONE
    binding.groupCardBtnSingle.visibility = if (CLIENT_CAN_OPEN_SCHEDULE) View.VISIBLE else View.GONE
  }

  /**
   * Both the single and the combined variant of each button get the same handler, so whichever
   * container is visible works.
   */
  private fun setAdditionalButtonsClickListeners() = binding.apply {
    image.setOnClickListener { presenter.avatarImageTapped() }
    servicesCardBtnSingle.setOnClickListener { presenter.servicesTapped() }
    servicesCardBtnAll.setOnClickListener { presenter.servicesTapped() }
    enrollCardBtnSingle.setOnClickListener { presenter.enrollTapped() }
    enrollCardBtnAll.setOnClickListener { presenter.enrollTapped() }
    groupCardBtnSingle.setOnClickListener { presenter.groupTapped() }
    groupCardBtnAll.setOnClickListener { presenter.groupTapped() }
  }

  /**
   * Both label variants are set, so the change shows in either button container.
   */
  override fun changeButtonTitle(multiAccount: Boolean) {
    when {
      multiAccount -> {
        binding.enrollTextSingle.text = getString(R.string.schedule_lesson_descr_settings_enroll_multiaccount)
        binding.enrollCardBtnTextAll.text = getString(R.string.schedule_lesson_descr_settings_enroll_multiaccount)
      }
      else -> {
        binding.enrollTextSingle.text = getString(R.string.team_personal_appoitment_xml_enroll_button)
        binding.enrollCardBtnTextAll.text = getString(R.string.team_personal_appoitment_xml_enroll_button)
      }
    }
  }

  /**
   * A non-blank coachId from the parcelled coach wins. Otherwise the id argument is used, and with
   * neither, the result is an empty string.
   */
  override fun getTrainerId(): String {
    if (getCoach().coachId.trim().isNotBlank()) return getCoach().coachId
    return arguments?.getString(TRAINER_ID_ARG) ?: ""
  }

  private fun loadTrainer() {
    val trainerId = arguments?.getString(TRAINER_ID_ARG) ?: ""
    // Fragments built from a CoachData carry no id argument, so no request is sent for them.
    if (trainerId.isEmpty()) return
    presenter.loadTrainer(trainerId)
  }

  // region BottomSheetDialog

  override fun showBottomSheetDialog() {
    // createBottomSheetDialog returns null without a context. In that case show is skipped and the
    // next call tries to create the dialog again.
    if (bottomSheetDialog == null) {
      bottomSheetDialog = createBottomSheetDialog()
    }
    bottomSheetDialog?.show()
  }

  override fun hideBottomSheetDialog() {
    bottomSheetDialog?.cancel()
  }

  private fun createBottomSheetDialog(): BottomSheetDialog? {
    val context = context ?: return null
    // This local binding shadows the fragment's binding field. The sheet gets the presenter
    // directly, so its views call the presenter without going through this fragment.
    val binding = BottomSheetCoachRatingBinding.inflate(layoutInflater)

    val dialog = BottomSheetDialog(context)
      .apply {
        setContentView(binding.root)
      }

    binding.setPresenter(presenter)

    return dialog
  }

  // endregion

  override fun requestData() {
    presenter.getMultiAccountStatus()
  }

  @LayoutRes
  override fun getLayoutResource(): Int = R.layout.team_coach_fragment_v2

  override fun onDestroyView() {
    super.onDestroyView()
    // The dialog is cancelled before the reference is dropped, so it does not stay on screen after
    // its view is gone.
    hideBottomSheetDialog()
    bottomSheetDialog = null
  }
}
