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
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import arguments.ObjectArgument
import arguments.StringBundleProperty
import com.melvorix.zip.model.bet.SimpleBetZip

/** The coupon's dialogs and its snackbar as the feeds show them. */
class LongTapBetUtilProviderImpl : LongTapBetUtilProvider {

    /** Offers to take the bet out of the coupon; the yes hands back the bet and its game under [screenName]. */
    override fun showSingleBetDialog(game: SingleBetGame, betZip: BetZip, fragmentManager: FragmentManager, screenName: String) {
        CouponDeleteDialog().apply {
            requestKey = screenName
            betName = betZip.name
            bet = SimpleBetZip(game.gameId, betZip.id, betZip.param, betZip.coef)
            this.game = game
        }.show(fragmentManager, CouponDeleteDialog::class.java.simpleName)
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

/** The question whether a bet leaves the coupon. */
class CouponDeleteDialog : AppCompatDialogFragment() {
    var requestKey: String by StringBundleProperty("REQUEST_KEY")
    var betName: String by StringBundleProperty("BET_NAME")
    var bet: SimpleBetZip by ObjectArgument("BET")
    var game: SingleBetGame by ObjectArgument("GAME")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(game.matchName)
            .setMessage(getString(R.string.coupon_delete_question, betName, bet.coef.toString()))
            .setPositiveButton(R.string.edit_coupon_delete) { _, _ -> parentFragmentManager.setFragmentResult(requestKey, bundleOf(requestKey to (bet to game))) }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
