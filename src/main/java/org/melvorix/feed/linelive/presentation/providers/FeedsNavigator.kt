package org.melvorix.feed.linelive.presentation.providers

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import feedresources.R
import makebetdialogs.SingleBetDialog
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

/** The dialogs a feed opens over itself. */
class FeedsNavigator {

    /** Asks whether a bet replaces the coupon's events; the yes comes back under [requestKey]. */
    fun showCouponReplace(context: Context, fragmentManager: FragmentManager, requestKey: String) {
        BaseActionDialog.show(
            title = "",
            message = context.getString(R.string.coupon_replace_question),
            fragmentManager = fragmentManager,
            requestKey = requestKey,
            positiveText = context.getString(R.string.ok_new),
            negativeText = context.getString(R.string.cancel),
        )
    }

    /** The dialog that makes the bet at once with the stake the user types. */
    fun openBetInfo(
        fragmentManager: FragmentManager,
        game: SingleBetGame,
        betInfo: BetInfo,
        entryPointType: AnalyticsEventModel.EntryPointType,
    ) = SingleBetDialog.show(fragmentManager, game, betInfo)
}
