package org.melvorix.sportgame.impl.domain.usecase.nightmode

import com.melvorix.onexcore.themes.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import themes.ThemeProvider

class ObserveNightModeUseCase(
    private val themeProvider: ThemeProvider
) {
    /**
     * Emits true whenever the provider's current theme is a night theme, once per theme emitted.
     */
    operator fun invoke(): Flow<Boolean> {
        return themeProvider.getAll().map {
            Theme.isNightTheme(it)
        }
    }
}
