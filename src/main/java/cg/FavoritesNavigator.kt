package cg

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.feed.linelive.presentation.providers.FeedsNavigator

/** The bet dialogs the favourites open over themselves: the same ones as the feeds'. */
class FavoritesNavigator(private val feedsNavigator: FeedsNavigator) {

    /** Asks whether the bet replaces the coupon's events; the yes comes back under [replaceDialogTag]. */
    fun showCouponReplaceDialog(activity: Activity, fragmentManager: FragmentManager, replaceDialogTag: String) =
        feedsNavigator.showCouponReplace(activity, fragmentManager, replaceDialogTag)

    fun openMakeBet(
        fragmentManager: FragmentManager,
        singleBetGame: SingleBetGame,
        betInfo: BetInfo,
        entryPointType: AnalyticsEventModel.EntryPointType,
    ) = feedsNavigator.openBetInfo(fragmentManager, singleBetGame, betInfo, entryPointType)
}
