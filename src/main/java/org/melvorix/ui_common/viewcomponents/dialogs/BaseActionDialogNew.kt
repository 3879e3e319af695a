package org.melvorix.ui_common.viewcomponents.dialogs

import android.content.Context

/**
 * The game's "not finished" warning that the user may turn off: the choice is kept with the app's
 * preferences, so it holds for every game and every later start.
 */
object BaseActionDialogNew {

    private const val PREFERENCES = "game_dialogs"
    private const val DISABLED = "game_not_finished_dialog_disabled"

    fun isDialogDisabled(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(DISABLED, false)

    fun disableDialog(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(DISABLED, true).apply()
    }
}
