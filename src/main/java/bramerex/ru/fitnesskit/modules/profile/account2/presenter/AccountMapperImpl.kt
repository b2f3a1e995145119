/*
 * Builds the ordered list of row objects for the account screen. map turns loaded AccountData, the
 * user and a status quote into the full list. defaultItemsMap builds a fixed list from the user
 * alone. map lays out a spacer, the profile row and an optional bonus row, then appends the
 * payment, profile status and personal blocks from the private helpers, and ends with the exit
 * button. The list is a List<Any> of mixed row types, so its order alone decides what appears on
 * screen and in what sequence.
 */
package bramerex.ru.fitnesskit.modules.profile.account2.presenter

import bramerex.ru.fitnesskit.R
import bramerex.ru.fitnesskit.app.FitnessKitApp
import bramerex.ru.fitnesskit.app.app_data_parse.model.entity.TypeDesign
import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.modules.profile.ProfileSettings
import bramerex.ru.fitnesskit.modules.profile.account.model.entity.PersonalManager
import bramerex.ru.fitnesskit.modules.profile.account.presenter.AccountData
import bramerex.ru.fitnesskit.modules.profile.loyalty.mapper.BonusInfoMapper
import bramerex.ru.fitnesskit.modules.profile.membership_details.MembershipSettings
import bramerex.ru.fitnesskit.ui.components.items.EmptySpaceItem
import bramerex.ru.fitnesskit.ui.components.items.ExitButtonItem
import bramerex.ru.fitnesskit.ui.components.items.FullDividerItem
import bramerex.ru.fitnesskit.ui.components.items.HeaderItem2
import bramerex.ru.fitnesskit.ui.components.items.LineDividerItem
import bramerex.ru.fitnesskit.ui.components.items.ProfileItem2
import bramerex.ru.fitnesskit.user.User

/**
 * BonusInfoMapper, the only injected dependency, builds the bonus row. All other texts come from
 * string resources through the application context.
 */
class AccountMapperImpl(private val bonusInfoMapper: BonusInfoMapper) : AccountMapper {

    override fun map(from: AccountData, user: User, quote: String): List<Any> {
        val items = ArrayList<Any>()

        items.add(EmptySpaceItem(16))
        items.add(FullDividerItem())

        // The profile row's subtitle is always the edit-profile text, not account data. Only the
        // name and image come from the user.
        items.add(ProfileItem2(user.fullName, FitnessKitApp.appContext.getString(R.string.edit_profile_title), user.imageURL) )
        items.add(FullDividerItem())

        // The bonus mapper may return null. In that case a single 32 spacer takes the place of the
        // bonus row and its 8 spacer.
        val bonusInfoItem = bonusInfoMapper.getBonusInfoItem(from.bonusInfo)

        if(bonusInfoItem != null) {
            items.add(bonusInfoItem)
            items.add(EmptySpaceItem(8))
        } else {
            items.add(EmptySpaceItem(32))
        }

        // The order of these calls fixes the order on screen: payments, then profile status, then
        // personal.
        items.addAll(createPaymentBlock(from))
        items.addAll(createProfileStatusBlock(quote))
        items.addAll(createPrivateBlock(from))

        items.add(EmptySpaceItem(16))
        items.add(ExitButtonItem())

        items.add(EmptySpaceItem(32))

        return items

    }

    /**
     * Returns a fixed list that needs no AccountData; the presenter shows it with the progress bar
     * while the profile loads. Unlike map, it has no bonus row and always lists club cards,
     * services and history. It also adds the personal manager row, holding an empty
     * PersonalManager, whenever the flag is on.
     */
    override fun defaultItemsMap(user: User): List<Any> {
        val items = ArrayList<Any>()

        items.add(EmptySpaceItem(16))
        items.add(FullDividerItem())

        items.add(ProfileItem2(
            user.fullName,
            FitnessKitApp.appContext.getString(R.string.edit_profile_title), user.imageURL
        ))
        items.add(FullDividerItem())
        items.add(EmptySpaceItem(32))

        items.add(HeaderItem2(FitnessKitApp.appContext.getString(R.string.bills_and_payment_title)))
        items.add(EmptySpaceItem(6))
        items.add(LineDividerItem())

        // Debt and deposit rows keep their default arguments here; only double is set on the
        // deposit row.
        items.add(DebtIconTitleItem())
        items.add(DepositIconTitleItem(double = true))

        items.add(HeaderItem2(FitnessKitApp.appContext.getString(R.string.profile_status_header)))
        items.add(EmptySpaceItem(6))
        items.add(LineDividerItem())

        items.add(ProfileStatusTitleItem(FitnessKitApp.appContext.getString(R.string.add_profile_quote)))

        items.add(EmptySpaceItem(32))

        items.add(HeaderItem2(FitnessKitApp.appContext.getString(R.string.personal_title)))
        items.add(EmptySpaceItem(6))
        items.add(LineDividerItem())

        // Same family-row gate as createPrivateBlock: the flag and the SURGUT design must both
        // hold.
        if(ProfileSettings.IS_MY_FAMILY_AVAILABLE
            && Settings.DESIGN == TypeDesign.SURGUT){
            items.add(MyFamilyIconTitleItem())
        }

        items.add(ClubCardsIconTitleItem().apply { title = MembershipSettings.TITLE })
        items.add(ServicesIconTitleItem())
        items.add(HistoryIconTitleItem())

        items.add(EmptySpaceItem(18))

        // The 18 spacer above is added whether or not this manager row follows.
        if(ProfileSettings.IS_PERSONAL_MANAGER_AVAILABLE) {
            items.add(PersonalManagerIconTitleItem(PersonalManager()))
        }
        items.add(EmptySpaceItem(16))
        items.add(ExitButtonItem())
        items.add(EmptySpaceItem(32))
        return items
    }

    /**
     * A non-empty quote is shown as is. An empty quote falls back to the add-quote prompt, the
     * same prompt the default list uses.
     */
    private fun createProfileStatusBlock(quote: String): List<Any>{
        val profileStatusItems = ArrayList<Any>()

        profileStatusItems.add(HeaderItem2(FitnessKitApp.appContext.getString(R.string.profile_status_header)))
        // Inserting at index 1, right after the header, has the same effect as appending here,
        // giving header, 6 spacer, divider.
        profileStatusItems.add(1, EmptySpaceItem(6))

        profileStatusItems.add(LineDividerItem())
        if(quote.isNotEmpty()){
            profileStatusItems.add(ProfileStatusTitleItem(quote))
        } else{
            profileStatusItems.add(ProfileStatusTitleItem(FitnessKitApp.appContext.getString(R.string.add_profile_quote)))
        }

        profileStatusItems.add(EmptySpaceItem(32))

        return profileStatusItems
    }

    private fun createPaymentBlock(accountData: AccountData): List<Any>{
        val paymentItems = ArrayList<Any>()

        // The debt row's flag is true when at least one debt exists.
        paymentItems.add(DebtIconTitleItem(!accountData.debts.isEmpty()))

        // The personal account counts as present when any deposit has bonus false. Example:
        // deposits [bonus, non-bonus] give an active personal row and an active bonus row, while
        // an empty list gives both "no account" rows.
        if(accountData.deposits.any { d -> !d.bonus } && !accountData.deposits.isEmpty()) {
            paymentItems.add(DepositIconTitleItem("Лицевой счет", true))
        } else {
            paymentItems.add(DepositIconTitleItem("Нет лицевого счета", false))
        }

        // Both branches add the divider first, so the bonus row always sits under a divider.
        if(accountData.deposits.any { d -> d.bonus } && !accountData.deposits.isEmpty()) {
            paymentItems.add(LineDividerItem())
            paymentItems.add(DepositIconTitleItem("Бонусный счет", true))
        } else {
            paymentItems.add(LineDividerItem())
            paymentItems.add(DepositIconTitleItem("Нет бонусного счета", false))
        }
        if(!paymentItems.isEmpty()) {
            // The header, 6 spacer and divider are inserted at indices 0 to 2, ahead of the rows
            // built above, and a 32 spacer is appended. The block ends up as header, spacer,
            // divider, debt, personal deposit, divider, bonus deposit, spacer.
            paymentItems.add(0, HeaderItem2(FitnessKitApp.appContext.getString(R.string.bills_and_payment_title)))
            paymentItems.add(1, EmptySpaceItem(6))
            paymentItems.add(2, LineDividerItem())
            paymentItems.add(EmptySpaceItem(32))
        }

        return paymentItems
    }

    /**
     * Rows appear only when data stands behind them. Club cards need memberships, services need
     * services or packages, and history is always listed.
     */
    private fun createPrivateBlock(accountData: AccountData) : List<Any>{
        val privateItems = ArrayList<Any>()

        privateItems.add(HeaderItem2(FitnessKitApp.appContext.getString(R.string.personal_title)))
        privateItems.add(EmptySpaceItem(6))
        privateItems.add(LineDividerItem())

        if(ProfileSettings.IS_MY_FAMILY_AVAILABLE
            && Settings.DESIGN == TypeDesign.SURGUT){
            privateItems.add(MyFamilyIconTitleItem())
        }

        if(accountData.memberships.isNotEmpty()) {
            privateItems.add(ClubCardsIconTitleItem().apply { title = MembershipSettings.TITLE })
        }

        if(accountData.services.isNotEmpty() || accountData.packages.isNotEmpty()){
            privateItems.add(ServicesIconTitleItem())
        }

        privateItems.add(HistoryIconTitleItem())

        if(ProfileSettings.IS_PERSONAL_MANAGER_AVAILABLE) {
            // The manager row needs both the flag and a non-null manager. Its 18 spacer is added
            // only together with it, whereas defaultItemsMap adds that spacer whenever the flag is
            // on.
            accountData.personalManager?.let {
                privateItems.add(EmptySpaceItem(18))
                privateItems.add(PersonalManagerIconTitleItem(it))
            }
        }

        return privateItems
    }

}
