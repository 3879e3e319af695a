package org.melvorix.sportgame.impl.domain.usecase.nightmode

import com.melvorix.onexcore.themes.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import theming.ThemeProvider

class ObserveNightModeUseCase(
    private val themeProvider: ThemeProvider
) {
    /**
     * Emits once whether the user's theme is a dark one (the provider has no stream of changes).
     */
    operator fun invoke(): Flow<Boolean> {
        return flowOf(themeProvider.getTheme()).map {
            Theme.isNotLight(it)
        }
    }
}
