/*
 * Maps each history menu action to its title string, and maps the settings menu types to actions.
 * COPY, PRINT, HIDE, CANCEL and DUPLICATE_COUPON have no settings type mapped to them, so
 * fromMenuType never returns them.
 */
package com.melvorix.bethistory.presentation.dialogs

import androidx.annotation.StringRes
import com.melvorix.bethistory.R
import com.melvorix.data.bethistory.config.BetHistoryMenuType

/** An action of a history item's menu, with its title. */
enum class HistoryMenuItemType(@StringRes val titleRes: Int) {
    COPY(R.string.history_menu_copy),
    PRINT(R.string.history_menu_print),
    SHARE(R.string.history_menu_share),
    EDIT(R.string.history_menu_edit),
    SALE(R.string.history_menu_sale),
    AUTOSALE(R.string.history_menu_autosale),
    INSURANCE(R.string.history_menu_insurance),
    TRANSACTION(R.string.history_menu_transaction),
    HIDE(R.string.history_menu_hide),
    CANCEL(R.string.history_menu_cancel),
    DUPLICATE_COUPON(R.string.history_menu_duplicate);

    /**
     * The when has no else branch, so adding a BetHistoryMenuType constant fails to compile until
     * it is mapped here.
     */
    companion object {
        /** The action that a menu type of the build's settings stands for. */
        fun fromMenuType(type: BetHistoryMenuType): HistoryMenuItemType = when (type) {
            BetHistoryMenuType.SALE -> SALE
            BetHistoryMenuType.AUTOSALE -> AUTOSALE
            BetHistoryMenuType.EDIT_COUPON -> EDIT
            BetHistoryMenuType.INSURANCE -> INSURANCE
            // The settings' HISTORY type opens the TRANSACTION action; the two names differ.
            BetHistoryMenuType.HISTORY -> TRANSACTION
            BetHistoryMenuType.SHARE -> SHARE
        }
    }
}
