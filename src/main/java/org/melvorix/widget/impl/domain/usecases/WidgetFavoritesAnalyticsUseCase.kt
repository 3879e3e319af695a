/*
 * Logs one analytics event describing the widget favorites: it reads the favorites once, picks the
 * event name from whether the list has any games, and passes the app-opening and install-age
 * counts along.
 */
package org.melvorix.widget.impl.domain.usecases

import analytics.GamesAnalytics
import org.melvorix.widget.impl.data.repositories.WidgetRepository

class WidgetFavoritesAnalyticsUseCase(
    private val widgetRepository: WidgetRepository,
    private val gamesAnalytics: GamesAnalytics,
) {

    suspend operator fun invoke(
        isRoomAfterLongBreak: Boolean,
        appOpeningsCount: Long,
        totalDaysFromInstallation: Long,
    ) {
        val favoriteGames = widgetRepository.getFavoriteGames()

        // Any favorite gives widget_favor_list, and a size of 0 gives widget_favor_empty.
        val eventName = if (favoriteGames.size > 0) {
            "widget_favor_list"
        } else {
            "widget_favor_empty"
        }

        gamesAnalytics.logWidgetFavoritesEvent(
            appOpeningsCount,
            totalDaysFromInstallation,
            eventName
        )
    }

    companion object
}
