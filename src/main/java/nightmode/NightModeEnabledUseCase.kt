package nightmode

import com.melvorix.onexcore.themes.Theme
import theming.ThemeProvider

/** Whether the user's theme is a dark one now; a screen paints its first frame with it. */
class NightModeEnabledUseCase(private val themeProvider: ThemeProvider) {
    operator fun invoke(): Boolean = Theme.isNotLight(themeProvider.getTheme())
}
