package org.melvorix.client1.providers

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.melvorix.zip.model.bet.SingleBetGame
import com.melvorix.zip.model.coupon.CouponType
import com.melvorix.zip.model.zip.BetZip
import org.melvorix.client.R
import org.melvorix.feed.linelive.presentation.providers.LongTapBetUtilProvider
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

/** The coupon's dialogs and its snackbar as the feeds show them. */
class LongTapBetUtilProviderImpl : LongTapBetUtilProvider {

    override fun showSingleBetDialog(game: SingleBetGame, betZip: BetZip, fragmentManager: FragmentManager, screenName: String) {
        BaseActionDialog.show(game.matchName, "${betZip.name} ${betZip.coef}", fragmentManager, screenName, "OK", "")
    }

    override fun showCouponTypeDialog(couponType: CouponType, fragmentManager: FragmentManager) {
        BaseActionDialog.show("", couponType.name, fragmentManager, COUPON_TYPE_KEY, "OK", "")
    }

    override fun showToCouponSnackBar(activity: Activity, text: String, onActionClick: () -> Unit, onDismissed: () -> Unit) {
        Snackbar.make(activity.findViewById<View>(android.R.id.content), text, Snackbar.LENGTH_LONG)
            .setAction(R.string.to_coupon) { onActionClick() }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onDismissed()
            })
            .show()
    }

    private companion object {
        const val COUPON_TYPE_KEY = "COUPON_TYPE_KEY"
    }
}
