/*
 * Adapts the shared line/live game list for the favorites screen. Every click callback and flag is
 * forwarded to BaseLineLiveAdapter, with isTablet fixed to true. Five view types are mapped to
 * their own holders, and any other type falls back to the base adapter. removeTeamClick is kept
 * here and handed only to the game-row holder. Item ids follow list position, and search-query
 * rows are reported as disabled.
 */
package com.melvorix.favorites.base.ui.adapters

import android.view.View
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.baseline.BaseLineLiveAdapter
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager
import lineitems.RelatedGameItem
import zf.LiveHeaderViewHolder
import zf.LiveGameViewHolder
import zf.LiveSubGameViewHolder
import zf.LiveBetViewHolder
import zf.SearchQueryHandler

/**
 * Default no-op lambdas let callers omit the remove-team, bet, bet long-press and sub-game
 * callbacks; subGameCLick is forwarded as the base's subGameClick.
 */
class FavoritesLineLiveGamesAdapter(
    private val iconsHelper: IconsHelper,
    private val imageManager: ImageManager,
    gameUtilsProvider: GameUtilsProvider,
    itemClickListener: (GameZip) -> Unit,
    notificationClick: (GameZip) -> Unit,
    favoriteClick: (GameZip) -> Unit,
    private val removeTeamClick: (Long) -> Unit = {},
    videoClick: (GameZip) -> Unit,
    betClick: (GameZip, BetZip) -> Unit = { _, _ -> },
    betLongClick: (GameZip, BetZip) -> Unit = { _, _ -> },
    subGameCLick: (GameZip) -> Unit = {},
    favoriteSubGameClick: (GameZip) -> Unit = {},
    needToSetNotification: Boolean = true,
    isBetEventGroup: Boolean,
    dateFormatter: DateFormatter
) : BaseLineLiveAdapter(
    imageManager,
    iconsHelper,
    gameUtilsProvider,
    itemClickListener = itemClickListener,
    notificationClick = notificationClick,
    favoriteClick = favoriteClick,
    betClick = betClick,
    videoClick = videoClick,
    betLongClick = betLongClick,
    subGameClick = subGameCLick,
    favoriteSubGameClick = favoriteSubGameClick,
    needToSetNotification = needToSetNotification,
    isBetEventGroup = isBetEventGroup,
    isTablet = true,
    dateFormatter = dateFormatter,
) {

    // Matches viewType against each holder's layout constant; the first matching branch wins, so a
    // viewType equal to two layouts picks the earlier one.
    override fun getHolder(view: View, viewType: Int): BaseViewHolder<RelatedGameItem> =
        when (viewType) {
            LiveHeaderViewHolder.layout -> LiveHeaderViewHolder(view)
            // Game rows are the only holders given removeTeamClick, which receives a Long id
            // rather than a GameZip.
            LiveGameViewHolder.layout -> LiveGameViewHolder(view, imageManager, removeTeamClick)
            LiveSubGameViewHolder.layout -> LiveSubGameViewHolder(view)
            LiveBetViewHolder.layout -> LiveBetViewHolder(view)
            SearchQueryHandler.layout -> SearchQueryHandler(view)
            else -> super.getHolder(view, viewType)
        }

    // Ids equal adapter position, so the third row gets id 2 whatever game it shows, and an item
    // moved to another position gets a new id.
    override fun getItemId(position: Int): Long = position.toLong()

    // Returns false for search-query rows and true for every other holder type.
    override fun isHolderEnabled(holder: BaseViewHolder<RelatedGameItem>): Boolean = holder !is SearchQueryHandler
}
