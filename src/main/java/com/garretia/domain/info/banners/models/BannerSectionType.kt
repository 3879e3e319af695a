/*
 * Pairs each section type with an integer value and resolves values back to constants.
 */
package com.garretia.domain.info.banners.models

enum class BannerSectionType(val value: Int) {
    SECTION_UNKNOWN(0),
    SECTION_BONUS(1),
    SECTION_DAILY_QUEST(2),
    SECTION_DAILY_TOURNAMENT(3),
    SECTION_BINGO(4),
    SECTION_JACKPOT(5),
    SECTION_TV_BET_JACKPOT(6),
    SECTION_ONE_X_GIFTS(7);

    companion object {
        /**
         * Cached once so that lookups do not allocate a fresh array on each values() call.
         */
        private val values: Array<BannerSectionType> = values()

        /**
         * Linear scan where the first match wins; 0 and any unmatched value both yield
         * SECTION_UNKNOWN.
         */
        fun fromValue(value: Int): BannerSectionType {
            values.forEach {
                if (it.value == value) return it
            }
            return SECTION_UNKNOWN
        }
    }
}
