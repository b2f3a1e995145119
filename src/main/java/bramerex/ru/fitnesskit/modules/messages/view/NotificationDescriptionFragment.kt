/*
 * Shows one notification on a detail screen: its title, formatted date, and body text, with phone
 * numbers turned into tappable dial links, plus a proceed button and a toolbar share button.
 * newInstance stores the Notification in the fragment arguments, and getNotification reads it back
 * when initViewsKotlin builds the views. The body first has user-name tags substituted and then
 * gets phone spans. The proceed target is chosen from hashtags in the raw description, falling
 * back to the first web URL. A click either opens that URL externally or passes a numeric code to
 * the presenter.
 */
package bramerex.ru.fitnesskit.modules.messages.view

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.yandex.metrica.YandexMetrica

import kotlinx.android.synthetic.main.notification_description.view.*

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.analytics.MetricaEvent
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.base.BaseFragment
import bramerex.ru.fitnesskit.modules.messages.MessageSettings
import bramerex.ru.fitnesskit.modules.messages.assembler.NotificationDescriptionAssembler
import bramerex.ru.fitnesskit.modules.messages.model.entity.Notification
import bramerex.ru.fitnesskit.modules.messages.presenter.NotificationDescriptionPresenter
import bramerex.ru.fitnesskit.ui.span.PhoneClickableSpan
import bramerex.ru.fitnesskit.user.User
import bramerex.ru.fitnesskit.util.CommonUtils
import bramerex.ru.fitnesskit.util.MonthNameAndDateFormatter
import bramerex.ru.fitnesskit.util.TimeFormatter
import bramerex.ru.fitnesskit.util.YearFormatter

class NotificationDescriptionFragment : BaseFragment<NotificationDescriptionPresenter>(),
    NotificationDescriptionView {

    private var isHasUserTags = false

    override fun initPresenter() {
        NotificationDescriptionAssembler().assemble(this)
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(resources.getString(R.string.notification_content_description))
        showToolbarBackButton(true)
        val shareBtn = ImageView(context)
        shareBtn.setImageResource(R.drawable.ic_share)
        shareBtn.contentDescription = resources.getString(R.string.share_btn_content_description)
        addViewToToolbar(shareBtn)
        val notification = getNotification()
        view.title.setTextColor(MessageSettings.INFO_TEXT_COLOR)
        view.title.text = notification.title
        view.date.setTextColor(MessageSettings.INFO_TEXT_COLOR)
        // When the date is null, the date view keeps whatever text the layout gives it.
        notification.date?.let {
            view.date.text = "${MonthNameAndDateFormatter.format(it)} ${YearFormatter.format(it)} г. ${
                TimeFormatter.format(
                    it
                )
            }"

        }
        // Navigation code passed to the presenter; 25 means "open the first link"
        var navigationCode = 0
        // The tag-substituted text is used both for the SpannableString and for the regex search,
        // so match ranges line up with the spannable's indices.
        val notificationText = changeTagsToUserName(notification.description)
        // Highlight phone numbers and make them clickable
        val spannableText = SpannableString(notificationText)
        // As an example, "8 (912) 345-67-89" matches: 8, a space, "(", 912, ")", a space, then
        // 345, 67 and 89 separated by dashes. The raw match, spaces and brackets included, becomes
        // the tel: URI.
        listOf(Regex("(\\+7|7|8)[-\\s]*\\(*\\d{3}\\)*[-\\s]*\\d{3}[-\\s]*\\d{2}[-\\s]*\\d{2}")).forEach { regex ->
            regex.findAll(notificationText).forEach { result ->
                spannableText.setSpan(
                    PhoneClickableSpan { openUrlExternal("tel:${result.value}") },
                    result.range.first,
                    result.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // A match range is inclusive, while setSpan takes an exclusive end, so last + 1 is
                // used in both spans.
                spannableText.setSpan(
                    ForegroundColorSpan(Settings.COLOR_PRIMARY),
                    result.range.first,
                    result.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        view.body.setText(spannableText, TextView.BufferType.SPANNABLE)

        // Without LinkMovementMethod, the PhoneClickableSpan regions would not react to taps.
        view.body.movementMethod = LinkMovementMethod.getInstance()
        // URLs are searched in the original description, not the tag-substituted text.
        val urls = findUrl(notification.description)
        // The branches are checked in order, and the first hashtag found wins. A description
        // holding both the promo and chat hashtags gets code 5. The URL fallback applies only when
        // no hashtag is present.
        when {
            notification.description.contains(getString(R.string.promo_hashtag)) -> {
                view.notification_proceed.text = getString(R.string.proceed_to_promotions_string)
                navigationCode = 5
            }
            notification.description.contains(getString(R.string.chat_hashtag)) -> {
                view.notification_proceed.text = getString(R.string.proceed_to_chat_string)
                navigationCode = 15
            }
            notification.description.contains(getString(R.string.materials_hashtag)) -> {
                view.notification_proceed.text = getString(R.string.proceed_to_materials_string)
                navigationCode = 19
            }
            notification.description.contains(getString(R.string.schedule_hashtag)) -> {
                view.notification_proceed.text = getString(R.string.proceed_to_schedule_string)
                navigationCode = 3
            }
            notification.description.contains(getString(R.string.team_hashtag)) -> {
                view.notification_proceed.text = getString(R.string.proceed_to_team_string)
                navigationCode = 20
            }
            notification.description.contains(getString(R.string.shop_hashtag)) -> {
                view.notification_proceed.text = getString(R.string.proceed_to_shop_string)
                navigationCode = 16
            }
            notification.description.contains(getString(R.string.pay_hashtag)) -> {
                view.notification_proceed.text = getString(R.string.proceed_to_pay_string)
                navigationCode = 200
            }
            notification.description.contains(getString(R.string.plan_hashtag)) -> {
                view.notification_proceed.text = getString(R.string.proceed_to_trainings_string)
                navigationCode = 21
            }
            urls.isNotEmpty() -> {
                view.notification_proceed.text = getString(R.string.proceed_to_link)
                navigationCode = 25
            }
            else -> {
                // navigationCode stays 0 here, but the button is hidden, so its listener cannot
                // fire.
                view.notification_proceed.visibility = View.GONE
            }
        }
        view.notification_proceed.setOnClickListener {
            // urls[0] is reached only with code 25, and that code is set only when urls is
            // non-empty. The lambda reads the local var at click time, after the when block has
            // assigned it.
            if (navigationCode == 25) {
                openUrlExternal(urls[0])
            } else {
                presenter.navigateTo(navigationCode)
            }
        }
        shareBtn.setOnClickListener {
            YandexMetrica.reportEvent(MetricaEvent.SHARE_NOTIFICATION)
            // Unlike the header, the date here goes into the string directly, through its own
            // string form, without the formatters.
            CommonUtils.share("${notification.title} от ${notification.date}.\n${notification.description} ", activity)
        }
    }

    /**
     * Collects every non-overlapping match of the platform WEB_URL pattern in order of appearance.
     * It returns an empty list when nothing matches.
     */
    private fun findUrl(text: String): List<String> {
        val urls = ArrayList<String>()
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            urls.add(matcher.group())
        }
        return urls
    }

    /**
     * Returns the text unchanged when none of the four tags occurs. Otherwise it replaces every
     * occurrence of each tag with the matching field of User.instance, applying the replacements
     * in the order listed.
     */
    private fun changeTagsToUserName(textWithTags: String): String {
        val user = User.instance
        return when {
            textWithTags.contains(getString(R.string.name_tag)) ||
                    textWithTags.contains(getString(R.string.last_name_tag)) ||
                    textWithTags.contains(getString(R.string.second_name_tag)) ||
                    textWithTags.contains(getString(R.string.full_name_tag)) -> {
                isHasUserTags = true
                textWithTags
                    .replace(getString(R.string.name_tag), user.name)
                    .replace(getString(R.string.last_name_tag), user.lastName)
                    .replace(getString(R.string.second_name_tag), user.secondName)
                    .replace(getString(R.string.full_name_tag), user.fullName)
            }
            else -> textWithTags
        }
    }

    override fun getLayoutResource() = R.layout.notification_description

    /**
     * Falls back to a default Notification built from zeros, empty strings, null and false when
     * the arguments are missing or hold another type under NOTIFICATION_ARG.
     */
    private fun getNotification(): Notification = arguments?.get(NOTIFICATION_ARG) as? Notification ?: Notification(0, "", "", "", null, false)

    companion object {
        private const val NOTIFICATION_ARG = "NOTIFICATION_ARG"

        // The Notification is stored as a Parcelable under NOTIFICATION_ARG. This is the only key
        // getNotification reads, so a fragment created without this factory shows the default
        // notification.
        fun newInstance(notification: Notification): NotificationDescriptionFragment {
            val args = Bundle()
            args.putParcelable(NOTIFICATION_ARG, notification)
            val fragment =
                NotificationDescriptionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
