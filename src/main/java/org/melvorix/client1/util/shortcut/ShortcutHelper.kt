package org.melvorix.client1.util.shortcut

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.melvorix.config.domain.model.settings.ShortcutType
import org.melvorix.client.R
import org.melvorix.ui_common.providers.ShortcutHelperProvider
import shortcuts.toAction

/**
 * Publishes one dynamic launcher shortcut per [ShortcutType]. Each starts the launcher activity with
 * the type's action, which the start turns into the screen to open.
 */
class ShortcutHelper : ShortcutHelperProvider {

    override fun enableShortcuts(activity: Activity, enable: Boolean) {
        publish(activity, enable)
    }

    override fun enableAfterLogin(context: Context) {
        publish(context, loggedIn = true)
    }

    /** Replaces the published set, so the shortcuts that need a user go away when [loggedIn] is false. */
    private fun publish(context: Context, loggedIn: Boolean) {
        val launcher = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
            ?.component
            ?: return
        val shortcuts = ShortcutType.values()
            .filter { loggedIn || !it.isNeedLogonToOpen() }
            .map { type ->
                ShortcutInfoCompat.Builder(context, type.getId())
                    .setShortLabel(context.getString(type.labelRes()))
                    .setRank(type.getRank())
                    .setIntent(Intent(type.toAction()).setComponent(launcher))
                    .build()
            }
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
    }

    private fun ShortcutType.labelRes(): Int = when (this) {
        ShortcutType.HISTORY_SHORTCUT -> R.string.shortcut_history
        ShortcutType.LINE_SHORTCUT -> R.string.shortcut_line
        ShortcutType.LIVE_SHORTCUT -> R.string.shortcut_live
        ShortcutType.ONE_X_GAMES_SHORTCUT -> R.string.shortcut_one_x_games
        ShortcutType.CYBER_SPORT_SHORTCUT -> R.string.shortcut_cyber_sport
    }
}
