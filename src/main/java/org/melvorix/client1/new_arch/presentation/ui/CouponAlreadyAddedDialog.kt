/*
 * Shows a two-button dialog that carries a bet and its game. The positive button posts them back
 * to the caller as a fragment result under a request key, and the negative button only closes the
 * dialog. Callers use create, which fills the argument-backed properties through the private
 * constructor and then shows the dialog.
 */
package org.melvorix.client1.new_arch.presentation.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.melvorix.zip.model.bet.SimpleBetZip
import com.melvorix.zip.model.bet.SingleBetGame
import arguments.ObjectArgument
import arguments.StringBundleProperty
import org.melvorix.ui_common.utils.showSafely
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

class CouponAlreadyAddedDialog : BaseActionDialog {

    var requestKey: String by StringBundleProperty("EXTRA_REQUEST_KEY")
    var game: SingleBetGame by ObjectArgument("EXTRA_SINGLE_BET_GAME")
    var bet: SimpleBetZip by ObjectArgument("EXTRA_BET_ZIP")

    /**
     * The public no-argument constructor lets the FragmentManager re-create the dialog, after
     * which the properties are read back through their argument delegates.
     */
    constructor() : super()
    private constructor(
        title: String,
        text: String,
        requestKey: String,
        actionButtonText: String,
        cancelButtonText: String,
        isDarkTheme: Boolean,
        bet: SimpleBetZip,
        game: SingleBetGame
    ) : super(title, text, "", actionButtonText, cancelButtonText, "", isDarkTheme, false) {
        this.bet = bet
        this.game = game
        this.requestKey = requestKey
    }

    override fun onNegativeClick() {
        dismiss()
    }

    override fun onPositiveClick() {
        // The result bundle holds a Pair of bet and game under the request key itself, so the
        // listener must read that same key from the bundle.
        setFragmentResult(requestKey, bundleOf(requestKey to (bet to game)))
        dismiss()
    }

    companion object {
        fun create(
            title: String,
            message: String,
            fragmentManager: FragmentManager,
            requestKey: String = "",
            positiveText: String,
            negativeText: String = "",
            isDarkTheme: Boolean = false,
            bet: SimpleBetZip,
            game: SingleBetGame
        ): CouponAlreadyAddedDialog {
            val dialog =
                CouponAlreadyAddedDialog(
                    title,
                    message,
                    requestKey,
                    positiveText,
                    negativeText,
                    isDarkTheme,
                    bet,
                    game
                )
            dialog.showSafely(fragmentManager)
            return dialog
        }
    }
}
