/*
 * Shows the coupon's feed-side UI: a question about deleting a bet already in the coupon, a note
 * of the coupon type, and a snackbar leading to the coupon. Texts come from the context given at
 * construction. The dialogs go on the caller's fragment manager and the snackbar on the activity's
 * content view. Nothing here changes the coupon; callers act on the answers and callbacks.
 */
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
import android.content.Context
import com.melvorix.zip.model.bet.SimpleBetZip
import org.melvorix.client1.new_arch.presentation.ui.CouponAlreadyAddedDialog

/** The coupon's dialogs and its snackbar as the feeds show them. */
class LongTapBetUtilProviderImpl(private val context: Context) : LongTapBetUtilProvider {

    /** Offers to take the bet out of the coupon; the yes hands back the bet and its game under [screenName]. */
    override fun showSingleBetDialog(game: SingleBetGame, betZip: BetZip, fragmentManager: FragmentManager, screenName: String) {
        // The question formats the bet's name and its coefficient as text. The bet is reduced to
        // game id, bet id, param and coefficient; the first three are the values the coupon
        // provider matches entries by when removing.
        CouponAlreadyAddedDialog.create(
            title = game.matchName,
            message = context.getString(R.string.coupon_delete_question, betZip.name, betZip.coef.toString()),
            fragmentManager = fragmentManager,
            requestKey = screenName,
            positiveText = context.getString(R.string.edit_coupon_delete),
            negativeText = context.getString(R.string.cancel),
            bet = SimpleBetZip(game.gameId, betZip.id, betZip.param, betZip.coef),
            game = game,
        )
    }

    override fun showCouponTypeDialog(couponType: CouponType, fragmentManager: FragmentManager) {
        // Shows the type's constant name as it is, e.g. SINGLE, with an empty title and a fixed
        // "OK". The answer goes under COUPON_TYPE_KEY.
        BaseActionDialog.show("", couponType.name, fragmentManager, COUPON_TYPE_KEY, "OK", "")
    }

    override fun showToCouponSnackBar(activity: Activity, text: String, onActionClick: () -> Unit, onDismissed: () -> Unit) {
        // android.R.id.content is the activity's content root, so the bar shows over whatever
        // screen that activity has.
        Snackbar.make(activity.findViewById<View>(android.R.id.content), text, Snackbar.LENGTH_LONG)
            .setAction(R.string.to_coupon) { onActionClick() }
            .addCallback(object : Snackbar.Callback() {
                // Runs however the bar leaves: timeout, swipe, action click or a newer snackbar.
                // The event code is ignored, so this also runs after onActionClick.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onDismissed()
            })
            .show()
    }

    private companion object {
        const val COUPON_TYPE_KEY = "COUPON_TYPE_KEY"
    }
}
