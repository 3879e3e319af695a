/*
 * Enumerates shortcut kinds keyed by a private integer code, giving each a string id, a rank and
 * whether opening it needs login. Each `when` below has no `else` branch, so a new constant will
 * not compile until every mapping covers it.
 */
package com.melvorix.config.domain.model.settings

enum class ShortcutType(private val innerValue: Int) {
    HISTORY_SHORTCUT(1),
    LINE_SHORTCUT(2),
    LIVE_SHORTCUT(3),
    ONE_X_GAMES_SHORTCUT(4),
    CYBER_SPORT_SHORTCUT(5);

    fun getId(): String = when(this) {
        HISTORY_SHORTCUT -> "history"
        LINE_SHORTCUT -> "line"
        LIVE_SHORTCUT -> "live"
        ONE_X_GAMES_SHORTCUT -> "one_x_games"
        CYBER_SPORT_SHORTCUT -> "cuber_sport"
    }

    /**
     * The rank equals the inner code for the first four constants, while CYBER_SPORT_SHORTCUT gets
     * 0 and so comes first in an ascending sort.
     */
    fun getRank(): Int = when (this) {
        HISTORY_SHORTCUT -> 1
        LINE_SHORTCUT -> 2
        LIVE_SHORTCUT -> 3
        ONE_X_GAMES_SHORTCUT -> 4
        CYBER_SPORT_SHORTCUT -> 0
    }

    /**
     * Only the history and games shortcuts require login.
     */
    fun isNeedLogonToOpen(): Boolean = when (this) {
        HISTORY_SHORTCUT,
        ONE_X_GAMES_SHORTCUT -> true
        CYBER_SPORT_SHORTCUT,
        LINE_SHORTCUT,
        LIVE_SHORTCUT -> false
    }

    companion object {
        /**
         * Получить [ShortcutType] по внтреннему идентификтору [innerValue]
         * из списка [values]
         */
        fun fromInnerValue(innerValue: Int): ShortcutType? {
            // Returns null for any code outside 1 to 5.
            return values().firstOrNull { it.innerValue == innerValue }
        }
    }
}
