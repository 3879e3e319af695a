package cg

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.melvorix.favorites.R
import com.melvorix.zip.model.EventItem
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.domain.betting.interactors.CouponInteractor
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

/** Where the favourites' bets lead: the coupon, and the question before adding to it. */
class FavoritesNavigator(private val couponInteractor: CouponInteractor) {

    /** Asks whether the bet joins the events on the coupon; the yes comes back under [replaceDialogTag]. */
    fun showCouponReplaceDialog(activity: Activity, fragmentManager: FragmentManager, replaceDialogTag: String) {
        BaseActionDialog.show(
            title = activity.getString(R.string.coupon),
            message = activity.getString(R.string.favorites_add_to_coupon),
            fragmentManager = fragmentManager,
            requestKey = replaceDialogTag,
            positiveText = activity.getString(R.string.ok_new),
            negativeText = activity.getString(R.string.cancel),
        )
    }

    /**
     * The make-bet dialog is not part of this program: the bet goes on the coupon, where it is
     * made from.
     */
    fun openMakeBet(
        @Suppress("UNUSED_PARAMETER") fragmentManager: FragmentManager,
        singleBetGame: SingleBetGame,
        betInfo: BetInfo,
        @Suppress("UNUSED_PARAMETER") entryPointType: AnalyticsEventModel.EntryPointType,
    ) {
        val event = EventItem(singleBetGame.gameId, singleBetGame.matchName, betInfo.betName, betInfo.coef)
        couponInteractor.addEventsToCoupon(listOf(event), singleBetGame.live).subscribe({}, {})
    }
}
