/*
 * Maps integer showcase codes to constants, returning null for unknown codes. Declaration order
 * differs from code order, so ordinal cannot replace the code: ESPORTS is 11 but precedes
 * ONE_X_GAMES at 5.
 */
package com.melvorix.config.domain.model.settings

enum class ShowcaseType(private val innerValue: Int) {
    POPULAR_EVENTS_LIVE(1),
    POPULAR_EVENTS_LINE(2),
    TOP_CHAMPS_LIVE(3),
    TOP_CHAMPS_LINE(4),
    ESPORTS(11),
    VIRTUAL(12),
    ONE_X_GAMES(5),
    SLOTS(6),
    LIVE_CASINO(7),
    ONE_X_LIVE_CASINO(10),
    BANNERS(8),
    QATAR(13),
    NONE(9);

    companion object {
        /**
         * Получить [ShowcaseType] по внтреннему идентификтору [innerValue]
         * из списка [values]
         */
        fun fromInnerValue(innerValue: Int): ShowcaseType? {
            return values().firstOrNull { it.innerValue == innerValue }
        }
    }
}
