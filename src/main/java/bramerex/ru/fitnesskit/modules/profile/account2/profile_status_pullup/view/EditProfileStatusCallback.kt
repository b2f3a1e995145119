package bramerex.ru.fitnesskit.modules.profile.account2.profile_status_pullup.view

/** The screen the status pull-up reports back to. */
interface EditProfileStatusCallback
