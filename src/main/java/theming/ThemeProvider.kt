package theming

import com.melvorix.onexcore.themes.Theme

/** The theme the user has chosen for the app; the app (its settings) implements it. */
interface ThemeProvider {

    fun getTheme(): Theme
}
