package org.melvorix.makebet.request.presentation

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import couponproviders.CouponEventRequest
import couponproviders.CouponProvider
import moxy.InjectViewState
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers

/**
 * A bet tapped in a list: with an empty coupon it opens the make-bet dialog; otherwise the user is
 * first asked whether the bet replaces the coupon's events (the coupon takes its events as a whole).
 */
@InjectViewState
class MakeBetRequestPresenter(
    private val couponProvider: CouponProvider,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<MakeBetRequestView>(errorHandler) {

    private var pending: Triple<SingleBetGame, BetInfo, AnalyticsEventModel.EntryPointType>? = null

    fun makeBetRequest(gameZip: GameZip, betZip: BetZip, entryPointType: AnalyticsEventModel.EntryPointType) {
        val game = SingleBetGame(gameZip.id, gameZip.sportId, "${gameZip.teamOneName} - ${gameZip.teamTwoName}", gameZip.isLive)
        val bet = BetInfo(gameZip.id, gameZip.groupIdOf(betZip), betZip.id, betZip.param, betZip.coef, betZip.name, betZip.playerId)
        couponProvider.eventsCount().applySchedulers().subscribe({ count ->
            if (count == 0L) {
                viewState.showMakeBetDialog(game, bet, entryPointType)
            } else {
                pending = Triple(game, bet, entryPointType)
                viewState.showCouponReplaceDialog(game, bet)
            }
        }, ::handleError).disposeOnDestroy()
    }

    /** The user agreed: the coupon is emptied and the bet's dialog opens on it. */
    fun replaceCoupon() {
        val (game, bet, entryPointType) = pending ?: return
        pending = null
        couponProvider.sendCoupons(emptyList(), game.live).applySchedulers().subscribe({
            viewState.onDataCleared()
            viewState.showMakeBetDialog(game, bet, entryPointType)
        }, ::handleError).disposeOnDestroy()
    }
}
