/*
 * Records each CouponEditEventView call as a Moxy command, so a view that attaches later still
 * receives what it missed. Two helpers pick the strategy. latest uses AddToEndSingleStrategy,
 * keeping the newest such command for replay. once uses OneExecutionStateStrategy, delivering a
 * command a single time and then dropping it. For the methods declared in CouponEditEventView, the
 * choice matches that interface's annotations.
 */
package com.melvorix.bethistory.presentation.coupon

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** Every call becomes a command under its [CouponEditEventView] strategy and tag. */
class `CouponEditEventView$$State` : CommandViewState<CouponEditEventView>(), CouponEditEventView {

    /**
     * Used for screen state that a reattached view must get back.
     */
    private fun latest(tag: String, call: (CouponEditEventView) -> Unit) = command(tag, AddToEndSingleStrategy::class.java, call)

    /**
     * Used for dialogs, errors and events that must not repeat.
     */
    private fun once(tag: String, call: (CouponEditEventView) -> Unit) = command(tag, OneExecutionStateStrategy::class.java, call)

    /**
     * One-time, so an error already shown is not raised again when the view comes back.
     */
    override fun onError(throwable: Throwable) = once("onError") { it.onError(throwable) }

    override fun initViews() = latest("initViews") { it.initViews() }

    override fun showProgress(show: Boolean) = latest("showProgress") { it.showProgress(show) }

    /**
     * Each tag is the method's name, so commands from different methods stay apart.
     */
    override fun showGame(game: GameZip, isAnimated: Boolean) = latest("showGame") { it.showGame(game, isAnimated) }

    override fun showEmptyView(lottieConfig: EmptyViewModel) = latest("showEmptyView") { it.showEmptyView(lottieConfig) }

    override fun setExpandedItems(expandedItems: List<Int>) = latest("setExpandedItems") { it.setExpandedItems(expandedItems) }

    override fun showChooseEventsDialog() = once("showChooseEventsDialog") { it.showChooseEventsDialog() }

    override fun showBetAlreadyHasDialog(error: String) = once("showBetAlreadyHasDialog") { it.showBetAlreadyHasDialog(error) }

    override fun showInsufficientFundsDialog(throwable: Throwable) =
        once("showInsufficientFundsDialog") { it.showInsufficientFundsDialog(throwable) }

    override fun showError(error: String) = once("showError") { it.showError(error) }

    /**
     * One-time, so an old bet update is not replayed onto a new view.
     */
    override fun onBetZipUpdated(betZip: BetZip) = once("onBetZipUpdated") { it.onBetZipUpdated(betZip) }
}
