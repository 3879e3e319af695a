/*
 * Declares what GamesFeedPresenter can ask of the games list screen; each method's Moxy strategy
 * decides what a re-attached view receives again.
 */
package org.melvorix.feed.linelive.presentation.games

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.model.zip.BetZip
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.domain.betting.feed.linelive.models.Game
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** The list is state a re-attached view gets again; messages and dialogs reach the view once. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface GamesFeedView : BaseNewView {
    fun showCouponAdded(count: Long, matchName: String, betName: String, coefViewName: String, coefCouponString: String)
    fun showCouponChanged(matchName: String, betName: String, coefViewName: String, coefCouponString: String)
    fun showCouponLimitAchieved()
    fun showCouponDeleteDialog(game: SingleBetGame, betZip: BetZip)
    fun showCouponType(couponType: CouponType)
    fun showCouponReplaceDialog(betGame: SingleBetGame, betInfo: BetInfo)
    fun showBetInfoDialog(betGame: SingleBetGame, betInfo: BetInfo)
    fun showExceededGamesInFavor()

    /**
     * showRefreshing and hideRefreshing share a tag, so a re-attached view gets only the latest of
     * the pair.
     */
    @StateStrategyType(AddToEndSingleStrategy::class, tag = "refreshing")
    fun showRefreshing()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "refreshing")
    fun hideRefreshing()

    /**
     * Only the latest mode is replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setGameMode(gameMode: GamesListAdapterMode)

    /**
     * The empty animation works the same way: only the last show or hide is replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class, tag = "empty")
    fun showLottieEmptyView(lottieConfig: EmptyViewModel)

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "empty")
    fun hideLottieEmptyView()

    /**
     * Only the latest list is kept for a view that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateItems(items: List<Game>, forceUpdate: Boolean)

    /**
     * It falls under the interface's one-shot strategy, so it is not replayed.
     */
    fun updateCounter(position: Int, count: Long)
}
