package org.melvorix.makebet.request.presentation

import com.melvorix.zip.model.EventItem
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import moxy.InjectViewState
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.domain.betting.interactors.CouponInteractor
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import rx.applySchedulers

/**
 * A tapped bet goes on the coupon: at once while the coupon is empty, else once the user agrees
 * in the dialog that [MakeBetRequestView.showCouponReplaceDialog] shows.
 */
@InjectViewState
class MakeBetRequestPresenter(
    private val couponInteractor: CouponInteractor,
    private val gameUtilsProvider: GameUtilsProvider,
    errorHandler: ErrorHandler,
) : BasePresenter<MakeBetRequestView>(errorHandler) {

    private var pending: Pair<GameZip, BetZip>? = null

    /** [addToCoupon] puts the bet on an empty coupon. */
    fun betClicked(
        game: GameZip,
        bet: BetZip,
        addToCoupon: () -> Unit,
        @Suppress("UNUSED_PARAMETER") entryPointType: AnalyticsEventModel.EntryPointType,
    ) {
        pending = game to bet
        couponInteractor.eventsCount()
            .applySchedulers()
            .subscribe({ count ->
                if (count == 0L) addToCoupon() else viewState.showCouponReplaceDialog(singleBetGame(game), betInfo(bet))
            }, ::handleError)
            .disposeOnDestroy()
    }

    fun addEventToCouponClicked() {
        val (game, bet) = pending ?: return
        pending = null
        val event = EventItem(gameId = game.id, gameName = gameUtilsProvider.matchName(game), betName = bet.name, coefficient = bet.coef)
        couponInteractor.addEventsToCoupon(listOf(event), game.isLive)
            .subscribe({}, ::handleError)
            .disposeOnDestroy()
    }

    private fun singleBetGame(game: GameZip) = SingleBetGame(game.id, game.sportId, gameUtilsProvider.matchName(game), game.isLive)

    private fun betInfo(bet: BetZip) = BetInfo(bet.gameId, 0L, bet.id, bet.param, bet.coef, bet.name)
}
