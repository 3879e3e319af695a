package org.melvorix.client1.providers

import android.content.Context
import com.melvorix.onexcore.themes.Theme
import theming.ThemeProvider

/** The theme the user chose in the settings, kept by its index; light until one is chosen. */
class ThemeProviderImpl(context: Context) : ThemeProvider {

    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun getTheme(): Theme = Theme.fromIndex(preferences.getInt(KEY_THEME, Theme.LIGHT.ordinal))

    companion object {
        const val PREFS_NAME = "theme_settings"
        const val KEY_THEME = "theme"
    }
}
