package makebetdialogs

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.feed.linelive.presentation.providers.FeedsNavigator

/** The bet dialogs a list of games opens over itself: the same ones as the feeds'. */
class MakeBetDialogsManager(private val feedsNavigator: FeedsNavigator) {

    fun openMakeBetDialog(
        fragmentManager: FragmentManager,
        singleBetGame: SingleBetGame,
        betInfo: BetInfo,
        entryPointType: AnalyticsEventModel.EntryPointType
    ) = feedsNavigator.openBetInfo(fragmentManager, singleBetGame, betInfo, entryPointType)

    /** Asks whether a bet replaces the coupon's events; the yes comes back under [requestKey]. */
    fun openCouponReplaceDialog(context: Context, fragmentManager: FragmentManager, requestKey: String) =
        feedsNavigator.showCouponReplace(context, fragmentManager, requestKey)
}
