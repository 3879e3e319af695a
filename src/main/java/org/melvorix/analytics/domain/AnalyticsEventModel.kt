/*
 * Describes an analytics event in domain terms: which game it concerns, where the user came from,
 * and what happened. The entry point and the event kind each come from a fixed enum.
 */
package org.melvorix.analytics.domain

data class AnalyticsEventModel(
    val gameId: String,
    val entryPointType: EntryPointType,
    val eventType: EventType
) {
    enum class EntryPointType {
        POPULAR_SCREEN,
        CYBER_GAME_SCREEN,
        PUSH_NOTIFICATION,
        BANNER,
        DISCIPLINE_SCREEN,
        CHAMPIONSHIP_SCREEN,
        BET_HISTORY_SCREEN,
        MENU_SCREEN,
        GAME_SCREEN,
        POPULAR_ESPORTS_SCREEN,
        CYBER_SCREEN,
        UNKNOWN;
    }

    enum class EventType {
        OPEN_GAME_SCREEN,
        OPEN_SPORT_SCREEN,
        OPEN_DISCIPLINE_SCREEN,
        OPEN_ESPORTS_SCREEN,
        BET_EVENT;
    }
}
