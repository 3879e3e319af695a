/*
 * Lists the actions a market action dialog can offer, each with a numeric id and a string resource
 * for its label.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation.models

import androidx.annotation.StringRes
import bj1.R

enum class ActionDialogRow(val id: Int) {
    PINE(id = 0),
    UNPINE(id = 1),
    SHOW(id = 2),
    HIDE(id = 3),
    RESET_SETTINGS(id = 4),
    UNKNOWN(id = -1);

    @StringRes
    fun getTitle(): Int {
        return when (this) {
            PINE -> R.string.pine
            UNPINE -> R.string.unpine
            SHOW -> R.string.show
            HIDE -> R.string.hide
            RESET_SETTINGS -> R.string.reset_all_settings
            UNKNOWN -> R.string.empty_str
        }
    }

    companion object {
        /**
         * Maps an id back to a row, e.g. 3 gives HIDE; an id with no match, such as 9, gives
         * UNKNOWN rather than null.
         */
        fun findById(id: Int) = ActionDialogRow.values().find { it.id == id } ?: UNKNOWN
    }
}
