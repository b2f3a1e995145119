package bramerex.ru.fitnesskit.modules.profile.membership_details.view

/** One card of the carousel; additionText is the visits line. */
data class MembershipCardViewModel(
    val id: String,
    val brandText: String,
    val status: String?,
    val endDate: String,
    var additionText: String?,
    val isPerpetual: Boolean
)
