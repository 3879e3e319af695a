package longtap

import androidx.fragment.app.Fragment
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import couponproviders.CouponEventRequest
import couponproviders.CouponProvider
import io.reactivex.disposables.CompositeDisposable
import org.melvorix.ui_common.snackbar.createSnackbar
import rx.applySchedulers

/**
 * A long tap on a bet of the related games puts it in the coupon beside what is there, and tells
 * the user so while the screen is attached.
 */
class RelatedGamesLongTapProvider(private val couponProvider: CouponProvider) {

    private var fragment: Fragment? = null
    private val disposables = CompositeDisposable()

    fun attach(fragment: Fragment) {
        this.fragment = fragment
    }

    fun detach() {
        fragment = null
    }

    fun onDestroy() = disposables.clear()

    fun handleBetLongClick(gameZip: GameZip, betZip: BetZip) {
        val event = CouponEventRequest(gameZip.id, 0L, betZip.id, betZip.param, betZip.coef)
        disposables.add(
            couponProvider.sendCoupons(listOf(event), gameZip.isLive)
                .andThen(couponProvider.eventsCount())
                .applySchedulers()
                .subscribe({ count ->
                    fragment?.view?.let { createSnackbar(it, "${betZip.name} ${betZip.coef} ($count)").show() }
                }, Throwable::printStackTrace)
        )
    }
}
