/*
 * Runs the payment screen from one layout with two panes: an amount form and a WebView for the
 * server's payment form. The presenter, wired in initPresenter, drives the view through the
 * PaymentView methods, while the fragment reads its Parcelable arguments and the typed amount and
 * forwards edits and the continue tap. Every view lookup goes through the root saved in
 * initViewsKotlin.
 */
package bramerex.ru.fitnesskit.modules.payment.payment.view

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.club.ClubSettings
import bramerex.ru.fitnesskit.base.BaseFragment
import bramerex.ru.fitnesskit.modules.payment.PaymentSettings
import bramerex.ru.fitnesskit.modules.payment.payment.PaymentAssembler
import bramerex.ru.fitnesskit.modules.payment.payment.presenter.PaymentFormData
import bramerex.ru.fitnesskit.modules.payment.payment.presenter.PaymentPresenter
import bramerex.ru.fitnesskit.modules.selectclub.presenter.ClubData
import bramerex.ru.fitnesskit.util.gone
import bramerex.ru.fitnesskit.util.visible

/** Payment: the club and its offer, then the payment form in-app, or first the refill amount form. */
class PaymentFragment : BaseFragment<PaymentPresenter>(), PaymentView {
    private lateinit var root: View
    /**
     * Finds the view under the saved root on every call; before root is set, the lateinit access
     * throws.
     */
    private fun <T : View> v(id: Int) = root.findViewById<T>(id)

    override fun initPresenter() = PaymentAssembler().assemble(this)

    override fun getLayoutResource() = R.layout.payment_fragment

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        root = view
        setToolbarTitle(getString(R.string.payment_title))
        showToolbarBackButton(true)
        // The minimum and the currency symbol are read once here, so the message text is fixed
        // before any error is shown.
        v<TextView>(R.id.payment_amount_error).text = getString(
            R.string.refill_deposit_minimum_value_message,
            "${ClubSettings.get().refillDepositMinValue} ${PaymentSettings.CURRENCY_SYMBOL}"
        )
        v<EditText>(R.id.payment_amount).doAfterTextChanged { presenter.amountChanged(it.toString()) }
        v<View>(R.id.payment_continue).setOnClickListener { presenter.submitAmountFormClicked() }
    }

    override fun requestData() = presenter.requestData()

    override val paymentData: PaymentData? get() = arguments?.getParcelable(DATA)

    /**
     * A comma decimal such as 12,5 fails too, since toFloat accepts only a dot.
     */
    override val amountFromForm get() = v<EditText>(R.id.payment_amount).text.toString().toFloat()

    override fun showClub(club: ClubData) {
        v<TextView>(R.id.payment_club_name).text = club.name
        v<TextView>(R.id.payment_oferta).apply {
            // A blank offer URL hides the link; otherwise a tap opens it outside the app.
            if (club.ofertaUrl.isEmpty()) gone() else setOnClickListener { openUrlExternal(club.ofertaUrl) }
        }
    }

    override fun showPaymentForm(form: PaymentFormData) {
        v<View>(R.id.payment_amount_form).gone()
        v<WebView>(R.id.payment_web).apply {
            visible()
            settings.javaScriptEnabled = true
            // A default WebViewClient keeps pages the form navigates to inside this WebView
            // instead of a browser.
            webViewClient = WebViewClient()
            // Relative URLs in the HTML resolve against the server's base URL.
            loadDataWithBaseURL(form.baseUrl, form.form, "text/html", "UTF-8", null)
        }
    }

    override fun showPaymentAmountForm() = v<View>(R.id.payment_amount_form).visible()

    override fun showAmountValidationError() = v<View>(R.id.payment_amount_error).visible()

    override fun hideAmountValidationError() = v<View>(R.id.payment_amount_error).gone()

    companion object {
        private const val DATA = "PAYMENT_DATA"

        // Stores the data under the key that paymentData reads back.
        fun newInstance(data: PaymentData) = PaymentFragment().apply { arguments = bundleOf(DATA to data) }
    }
}
