package z82

import android.content.Context

/** Preferences that hold no user secret, kept in a file of their own. */
class PublicPreferencesWrapper(context: Context) {

    private val prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getString(key: String, default: String): String? = prefs.getString(key, default)

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    private companion object {
        const val FILE_NAME = "public_prefs"
    }
}
