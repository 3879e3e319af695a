/*
 * Turns a long tap on a bet into a request to add that bet to the coupon and, once the result
 * arrives, shows a snackbar or a dialog through the attached fragment. Every subscription goes
 * into one CompositeDisposable that onDestroy clears. The fragment is kept from attach until
 * detach, so a result that arrives while nothing is attached is dropped. The attach call also
 * registers the listener for the removal dialog, which takes the bet out of the coupon.
 */
package hg

import androidx.fragment.app.Fragment
import com.melvorix.zip.model.bet.SimpleBetZip
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import couponproviders.CouponAddResult
import couponproviders.CouponEventRequest
import couponproviders.CouponProvider
import io.reactivex.disposables.CompositeDisposable
import org.melvorix.client.R
import org.melvorix.feed.linelive.presentation.providers.LongTapBetUtilProvider
import org.melvorix.ui_common.router.NavBarRouter
import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.utils.setPairResultListener
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import rx.applySchedulers

/**
 * A long tap on a bet of a list: the bet joins the coupon beside its other bets (in place of its
 * game's bet; refused once the coupon is full), and a bet that is in the coupon already is offered
 * for removal. The screen attached (between its start and stop) tells the user what happened.
 */
class LongTapBetDelegate(
    private val couponProvider: CouponProvider,
    private val longTapBetUtilProvider: LongTapBetUtilProvider,
    private val navBarRouter: NavBarRouter,
    private val gameUtilsProvider: GameUtilsProvider,
) {

    private var fragment: Fragment? = null
    private val disposables = CompositeDisposable()

    fun attach(fragment: Fragment) {
        this.fragment = fragment
        // The removal dialog opened for AlreadyAdded returns its pair under this key; only the bet
        // is used, and its game id, bet id and param name the coupon entry to remove, with errors
        // only printed.
        fragment.setPairResultListener(DIALOG_COUPON_DELETE_KEY) { (bet, _): Pair<SimpleBetZip, SingleBetGame> ->
            disposables.add(couponProvider.removeEvent(bet.gameId, bet.betId, bet.param).applySchedulers().subscribe({}, Throwable::printStackTrace))
        }
    }

    fun detach() {
        fragment = null
    }

    /**
     * The composite is cleared rather than disposed, so it still accepts subscriptions if the
     * delegate is attached and tapped again later.
     */
    fun onDestroy() {
        detach()
        disposables.clear()
    }

    fun onLongTap(game: GameZip, bet: BetZip) {
        // The event carries the game id, the group id that the game gives for this bet, the bet
        // id, its param and its coefficient; the live flag goes to addEvent on its own.
        val event = CouponEventRequest(game.id, game.groupIdOf(bet), bet.id, bet.param, bet.coef)
        disposables.add(
            couponProvider.addEvent(event, game.isLive).applySchedulers().subscribe({ show(it, game, bet) }, Throwable::printStackTrace)
        )
    }

    private fun show(result: CouponAddResult, game: GameZip, bet: BetZip) {
        // A result that arrives after detach, or while the fragment has no activity, shows
        // nothing.
        val fragment = fragment ?: return
        val activity = fragment.activity ?: return
        val matchName = gameUtilsProvider.getMatchName(game)
        val coef = bet.getCoefViewName(false)
        val toCoupon = { navBarRouter.navigateTo(NavBarScreenTypes.Coupon()) }
        when (result) {
            is CouponAddResult.Added -> {
                // The message takes the coupon count from the result, with the match name, the bet
                // name and the coefficient; the snackbar's action opens the coupon tab.
                longTapBetUtilProvider.showToCouponSnackBar(
                    activity, activity.getString(R.string.record_with_num_success_total, result.count, matchName, bet.name, coef, coef), toCoupon
                )
                // When the addition changed the coupon type, a dialog in the fragment's child
                // fragment manager shows the new type.
                if (result.typeChanged) longTapBetUtilProvider.showCouponTypeDialog(result.type, fragment.childFragmentManager)
            }
            CouponAddResult.Changed -> longTapBetUtilProvider.showToCouponSnackBar(
                activity, activity.getString(R.string.record_change_success_total, matchName, bet.name, coef, coef), toCoupon
            )
            CouponAddResult.LimitAchieved ->
                longTapBetUtilProvider.showToCouponSnackBar(activity, activity.getString(R.string.no_try_to_add_more_event), toCoupon)
            // The single-bet dialog gets DIALOG_COUPON_DELETE_KEY, so the user's choice comes back
            // to the listener that attach registered.
            CouponAddResult.AlreadyAdded -> longTapBetUtilProvider.showSingleBetDialog(
                SingleBetGame(game.id, game.sportId, matchName, game.isLive), bet, fragment.childFragmentManager, DIALOG_COUPON_DELETE_KEY
            )
        }
    }

    private companion object {
        const val DIALOG_COUPON_DELETE_KEY = "LONG_TAP_COUPON_DELETE_KEY"
    }
}
