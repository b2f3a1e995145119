package bramerex.ru.fitnesskit.modules.profile.account2.view

import bramerex.ru.fitnesskit.base.BaseFragment

class AccountFragment2 : BaseFragment<Unit>()
