package org.melvorix.preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's settings that belong to the device rather than to a user. */
class PublicPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    private companion object {
        const val FILE_NAME = "public_preferences"
    }
}
