package settings

import android.content.Context

/** The user's notification settings, kept on the device. */
class SettingsPrefsRepository(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Whether the user takes pushes about the games they track; on until they turn it off. */
    val pushTracking: Boolean get() = prefs.getBoolean(KEY_PUSH_TRACKING, true)

    private companion object {
        const val PREFS_NAME = "settings_prefs"
        const val KEY_PUSH_TRACKING = "push_tracking"
    }
}
