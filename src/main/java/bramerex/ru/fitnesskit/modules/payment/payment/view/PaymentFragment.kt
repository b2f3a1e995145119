package bramerex.ru.fitnesskit.modules.payment.payment.view

import androidx.core.os.bundleOf
import bramerex.ru.fitnesskit.base.BaseFragment

class PaymentFragment : BaseFragment<Unit>() {
    companion object {
        fun newInstance(data: PaymentData) = PaymentFragment().apply { arguments = bundleOf("PAYMENT_DATA" to data) }
    }
}
