package bramerex.ru.fitnesskit.modules.profile.inputdata.presenter

/** The user's own data, as the profile keeps it beside the account. */
class UserData(
    val imageURL: String? = null,
    val name: String? = null,
    val lastName: String? = null,
    val gender: String? = null,
    val email: String? = null,
    val birthDate: String? = null,
    val club: String? = null
)
