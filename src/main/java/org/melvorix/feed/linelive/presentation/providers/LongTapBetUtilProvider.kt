/*
 * Declares the UI actions for long-tap betting. Implementations show a single-bet dialog for a
 * game and bet, show a coupon-type dialog, and show a snackbar whose action moves the user to the
 * coupon.
 */
package org.melvorix.feed.linelive.presentation.providers

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.model.zip.BetZip

interface LongTapBetUtilProvider {
    fun showSingleBetDialog(
        game: SingleBetGame,
        betZip: BetZip,
        fragmentManager: FragmentManager,
        screenName: String
    )

    fun showCouponTypeDialog(
        couponType: CouponType,
        fragmentManager: FragmentManager
    )

    fun showToCouponSnackBar(
        activity: Activity,
        text: String,
        onActionClick: () -> Unit,
        onDismissed: () -> Unit = {}
    )
}
