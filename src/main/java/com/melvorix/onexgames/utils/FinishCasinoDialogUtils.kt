/*
 * Shows the end-of-round result dialog for a casino game, choosing its title and message from the
 * outcome unless custom text is passed in. All text is resolved through StringsManager and handed
 * to BaseActionDialog under the given request key. Nothing happens while the activity is
 * finishing.
 */
package com.melvorix.onexgames.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.melvorix.onexcore.utils.MoneyFormatter
import html.HtmlUtils
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import resources.StringRes
import strings.StringsManager

object FinishCasinoDialogUtils {
    
    var dialog: AlertDialog? = null

    enum class FinishState {
        WIN,
        LOSE,
        DRAW,
        UNKNOWN
    }

    fun showFinishDialog(
        activity: Activity,
        fragmentManager: FragmentManager,
        requestKey: String,
        currency: String,
        amount: Float,
        state: FinishState,
        stringsManager: StringsManager,
        customTitle: CharSequence = "",
        customMessage: CharSequence = ""
    ) {
        if (!activity.isFinishing) {
            dialog?.dismiss()
            
            // A non-empty custom title always wins over the state. Otherwise WIN and LOSE get
            // their own strings, while DRAW and UNKNOWN both fall through to drow_title.
            val title = if (customTitle.isNotEmpty()) {
                customTitle.toString()
            } else when (state) {
                FinishState.WIN -> stringsManager.getString(StringRes.win_title)
                FinishState.LOSE -> stringsManager.getString(StringRes.game_bad_luck)
                else -> stringsManager.getString(StringRes.drow_title)
            }

            // Only LOSE gets the try-again text. WIN, DRAW and UNKNOWN all show win_message
            // followed by the rounded, formatted amount and the currency inside a bold tag. That
            // text is parsed by HtmlUtils.fromHtml, and its toString result is what the dialog
            // receives.
            val message = if (customMessage.isNotEmpty()) {
                customMessage.toString()
            } else when (state) {
                FinishState.LOSE -> stringsManager.getString(StringRes.game_try_again)
                else -> {
                    val text = stringsManager.getString(StringRes.win_message) +
                            " <b>${MoneyFormatter.format(MoneyFormatter.round(amount.toDouble()))} $currency</b>"
                    HtmlUtils.fromHtml(text).toString()
                }
            }

            BaseActionDialog.show(
                title,
                message,
                fragmentManager,
                requestKey,
                stringsManager.getString(StringRes.ok)
            )
        }
    }
}
