/*
 * Plain profile records; every field has a default, so each class also gets a no-argument
 * constructor.
 */
package bramerex.ru.fitnesskit.modules.profile.account.model.entity

data class Deposit(val id: String = "", val name: String = "", val balance: Float = 0f, val bonus: Boolean = false)

data class Debt(val id: String = "", val name: String = "", val amount: Float = 0f)

data class BonusInfo(val level: String = "", val balance: Float = 0f, val cashback: Int = 0)

data class PersonalManager(val name: String = "", val phone: String = "", val email: String = "", val imageURL: String = "")
