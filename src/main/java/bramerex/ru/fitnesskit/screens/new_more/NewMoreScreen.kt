/*
 * Screen that builds a scrollable page from block items, with spacer items placed between the
 * blocks. AnyScreen supplies blocks, setupScreen and presenter; initPresenter must run before
 * requestData, because requestData calls the presenter. requestData loads content only when the
 * screen is empty or a refresh is forced. Authenticated users get their data through the
 * presenter, which delivers items back through initItems. Guests get the presenter's logout items
 * at once. getDefaultBlocks chooses one of three fixed layouts, based on authentication and the
 * personal-manager setting.
 */
package bramerex.ru.fitnesskit.screens.new_more

import android.view.View
import bramerex.ru.fitnesskit.base.BaseItem
import bramerex.ru.fitnesskit.blocks.closing_text_block.ClosingTextBlockItem
import bramerex.ru.fitnesskit.blocks.club_login_block.ClubLoginBlockItem
import bramerex.ru.fitnesskit.blocks.more_banner_block.MoreBannerBlockItem
import bramerex.ru.fitnesskit.blocks.more_club_block.view.MoreClubBlockItem
import bramerex.ru.fitnesskit.blocks.more_ecs_block.MoreEcsBlockItem
import bramerex.ru.fitnesskit.blocks.more_items_collection.club_cards_block.MoreClubCardsBlockItem
import bramerex.ru.fitnesskit.blocks.more_items_collection.deposits_block.MoreDepositsBlockItem
import bramerex.ru.fitnesskit.blocks.more_items_collection.personal_block.MorePersonalCollectionBlockItem
import bramerex.ru.fitnesskit.blocks.more_items_collection.services_block.MoreServicesCollectionBlockItem
import bramerex.ru.fitnesskit.blocks.more_items_collection.stories_block.MoreStoriesBlockItem
import bramerex.ru.fitnesskit.blocks.more_items_collection.trainings_block.MoreTrainingsBlockItem
import bramerex.ru.fitnesskit.blocks.more_my_family.MyFamilyBlockItem
import bramerex.ru.fitnesskit.blocks.more_personal_manager_block.view.MorePersonalManagerBlockItem
import bramerex.ru.fitnesskit.blocks.more_upper_header.view.MoreUpperHeaderItem
import bramerex.ru.fitnesskit.blocks.notifications.NotificationsBlockItem
import bramerex.ru.fitnesskit.blocks.now_in_club_block.view.MoreNowInClubBlockItem
import bramerex.ru.fitnesskit.design_system.items.SpaceItem
import bramerex.ru.fitnesskit.modules.profile.ProfileSettings
import bramerex.ru.fitnesskit.screens.any_screen.AnyScreen
import bramerex.ru.fitnesskit.screens.new_more.logic.assembler.NewMoreScreenAssembler
import bramerex.ru.fitnesskit.screens.new_more.logic.presenter.NewMoreScreenPresenter
import bramerex.ru.fitnesskit.screens.new_more.logic.view.NewMoreScreenView
import bramerex.ru.fitnesskit.user.User
import bramerex.ru.fitnesskit.util.UIUtils

class NewMoreScreen : AnyScreen<NewMoreScreenPresenter>(), NewMoreScreenView {

    /**
     * Computed once per screen instance from 32 through UIUtils.convertPxToDp; every SpaceItem
     * below uses this same gap.
     */
    private val SPACE_HEIGHT = UIUtils.convertPxToDp(32)

    /**
     * Set from outside to force a reload even when blocks already exist; it is also passed to the
     * presenter so the presenter knows this is an update.
     */
    var doUpdateAccountData: Boolean = false

    /**
     * Does nothing when blocks are already present and no update is forced; for example, a
     * non-empty screen with the flag false keeps its current content.
     */
    override fun requestData() {
        if (blocks.isEmpty() || this.doUpdateAccountData) {
            if (User.instance.isAuthenticated) {
                presenter.getAccountData(doUpdateAccountData)
                // Cleared right after the request is started, not after it succeeds, so a failed
                // load does not re-trigger on its own. The guest branch leaves the flag unchanged.
                doUpdateAccountData = false
            } else {
                setupScreen(presenter.getLogoutItems())
            }
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        hideToolbar()
        // Called after super.initViews, so these settings apply on top of whatever the base class
        // sets up.
        setSoftReload(true)
    }

    /**
     * Items arriving from the presenter replace the screen content through the same setupScreen
     * path the guest branch uses.
     */
    override fun initItems(items: List<BaseItem>) {
        setupScreen(items)
    }

    override fun initPresenter() {
        super.initPresenter()
        // Assigned after super.initPresenter, so this assembled presenter, bound to this view, is
        // the one requestData uses.
        presenter = NewMoreScreenAssembler().assemble(this)
    }

    /**
     * Returns a new list on every call. The authenticated layouts differ only in
     * NotificationsBlockItem and MorePersonalManagerBlockItem, which appear only when
     * ProfileSettings.IS_PERSONAL_MANAGER_AVAILABLE is true.
     */
    fun getDefaultBlocks(): List<BaseItem> {

        if (User.instance.isAuthenticated) {
            if (ProfileSettings.IS_PERSONAL_MANAGER_AVAILABLE) {
                // Spacers sit between most blocks. The manager, family and closing-text blocks
                // follow each other with no gap, and the list ends with two stacked spacers for
                // extra bottom room.
                return listOf(
                    MoreUpperHeaderItem(),
                    SpaceItem(SPACE_HEIGHT),
                    NotificationsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreStoriesBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreClubBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreNowInClubBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreBannerBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreEcsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreClubCardsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreDepositsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreTrainingsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreServicesCollectionBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MorePersonalCollectionBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MorePersonalManagerBlockItem(),
                    MyFamilyBlockItem(),
                    ClosingTextBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    SpaceItem(SPACE_HEIGHT)
                )
            } else {
                // Same order as above without notifications and the personal manager, so
                // MyFamilyBlockItem comes directly after the personal collection's spacer.
                return listOf(
                    MoreUpperHeaderItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreStoriesBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreClubBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreNowInClubBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreBannerBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreEcsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreClubCardsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreDepositsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreTrainingsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreServicesCollectionBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MorePersonalCollectionBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MyFamilyBlockItem(),
                    ClosingTextBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    SpaceItem(SPACE_HEIGHT)
                )
            }
        } else {
            // Guest layout: ClubLoginBlockItem takes the place of the club cards and deposits
            // blocks, and there is no notifications, personal manager or family block.
            return listOf(
                MoreUpperHeaderItem(),
                SpaceItem(SPACE_HEIGHT),
                MoreStoriesBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                MoreClubBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                MoreNowInClubBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                MoreBannerBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                MoreEcsBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                ClubLoginBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                MoreTrainingsBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                MoreServicesCollectionBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                MorePersonalCollectionBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                ClosingTextBlockItem(),
                SpaceItem(SPACE_HEIGHT),
                SpaceItem(SPACE_HEIGHT)
            )
        }
    }
}
