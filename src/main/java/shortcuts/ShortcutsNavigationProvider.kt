package shortcuts

import android.content.Context
import android.content.Intent

/** The intent a pinned shortcut starts the app with; the shortcut adds its link to it. */
interface ShortcutsNavigationProvider {
    fun getIntent(context: Context): Intent
}
