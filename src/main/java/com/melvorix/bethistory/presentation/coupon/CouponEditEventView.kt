/*
 * Declares what the replacement-bet picker's presenter can tell its screen. The interface-wide
 * AddToEndSingleStrategy replays state calls such as showGame and showProgress on reattach.
 * Dialogs, errors and the bet update carry OneExecutionStateStrategy, so each reaches a view once.
 */
package com.melvorix.bethistory.presentation.coupon

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** The replacement-bet picker: a game's markets, and the bet the user picks from them. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CouponEditEventView : BaseNewView {

    fun initViews()

    fun showProgress(show: Boolean)

    /**
     * isAnimated is passed through, so the screen decides per call whether the game appears with
     * animation.
     */
    fun showGame(game: GameZip, isAnimated: Boolean)

    fun showEmptyView(lottieConfig: EmptyViewModel)

    fun setExpandedItems(expandedItems: List<Int>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChooseEventsDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBetAlreadyHasDialog(error: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInsufficientFundsDialog(throwable: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: String)

    /**
     * Overrides the default so that a bet update is delivered once and not replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onBetZipUpdated(betZip: BetZip)
}
