/*
 * Enumerates event slider slides and gives each a fixed string label, with UNKNOWN as a separate
 * entry. The label strings are private to the companion object, so getName is the only way callers
 * can read them.
 */
package org.melvorix.analytics.domain.scope.games

enum class GameSlidesEnum {
    PENALTY,
    SINGLE_GAME_SCREEN,
    CARDS_CORNERS,
    LINE_STATISTIC,
    HOST_GUESTS,
    DICE,
    PERIOD_INFO,
    SHORT_STATISTIC,
    REVIEW_EVENTS,
    STADIUM_INFO,
    WEATHER,
    TWENTY_ONE,
    DURAK,
    POKER,
    SEKA,
    SEA_BATTLE,
    VICTORY_FORMULA,

    /**
     * UNKNOWN stands apart from the slide entries, and its label is the only one that does not
     * start with has.
     */
    UNKNOWN;

    /**
     * Picks the label with an exhaustive when that has no else branch, so a new entry will not
     * compile until it gets a branch here. Each entry maps to its own constant, so no two labels
     * are the same; for example, TWENTY_ONE yields has21.
     */
    fun getName(): String = when (this) {
        PENALTY -> EVENT_SLIDER_PENALTY
        SINGLE_GAME_SCREEN -> EVENT_SLIDER_SINGLE_GAME_SCREEN
        CARDS_CORNERS -> EVENT_SLIDER_CARDS_CORNERS
        LINE_STATISTIC -> EVENT_SLIDER_LINE_STATISTIC
        HOST_GUESTS -> EVENT_SLIDER_HOST_GUESTS
        DICE -> EVENT_SLIDER_DICE
        PERIOD_INFO -> EVENT_SLIDER_PERIOD_INFO
        SHORT_STATISTIC -> EVENT_SLIDER_SHORT_STATISTIC
        REVIEW_EVENTS -> EVENT_SLIDER_REVIEW_EVENTS
        STADIUM_INFO -> EVENT_SLIDER_STADIUM_INFO
        WEATHER -> EVENT_SLIDER_WEATHER
        TWENTY_ONE -> EVENT_SLIDER_TWENTY_ONE
        DURAK -> EVENT_SLIDER_DURAK
        POKER -> EVENT_SLIDER_POKER
        SEKA -> EVENT_SLIDER_SEKA
        SEA_BATTLE -> EVENT_SLIDER_SEA_BATTLE
        VICTORY_FORMULA -> EVENT_SLIDER_VICTORY_FORMULA
        UNKNOWN -> EVENT_SLIDER_UNKNOWN_SLIDE
    }

    /**
     * Because these labels are private constants, their order here has no effect, and outside code
     * can reach them only through getName.
     */
    companion object {
        private const val EVENT_SLIDER_PENALTY = "hasPenalty"
        private const val EVENT_SLIDER_CARDS_CORNERS = "hasCardsCorners"
        private const val EVENT_SLIDER_LINE_STATISTIC = "hasLineStatistic"
        private const val EVENT_SLIDER_HOST_GUESTS = "hasHostGuests"
        private const val EVENT_SLIDER_DICE = "hasDice"
        private const val EVENT_SLIDER_PERIOD_INFO = "hasPeriodInfo"
        private const val EVENT_SLIDER_SHORT_STATISTIC = "hasShortStatistic"
        private const val EVENT_SLIDER_REVIEW_EVENTS = "hasReviewEvents"
        private const val EVENT_SLIDER_STADIUM_INFO = "hasStadiumInfo"
        private const val EVENT_SLIDER_WEATHER = "hasWeather"
        private const val EVENT_SLIDER_TWENTY_ONE = "has21"
        private const val EVENT_SLIDER_DURAK = "hasDurak"
        private const val EVENT_SLIDER_POKER = "hasPoker"
        private const val EVENT_SLIDER_SEKA = "hasSeka"
        private const val EVENT_SLIDER_SINGLE_GAME_SCREEN = "hasSingleGameScreen"
        private const val EVENT_SLIDER_SEA_BATTLE = "hasSeaBattle"
        private const val EVENT_SLIDER_VICTORY_FORMULA = "hasVictoryFormula"

        private const val EVENT_SLIDER_UNKNOWN_SLIDE = "unknownSlide"
    }
}
