/*
 * Maps integer category codes to banner categories and gives each category a display name; codes
 * not listed fall back to UNKNOWN, whose name is empty.
 */
package com.garretia.domain.info.banners.models

enum class BannerCategoryTypeEnum {
    UNKNOWN,
    POPULAR,
    NEWS,
    DEPOSIT,
    ACTIONS,
    ONE_X_BET,
    CASINO,
    SUGGESTIONS,
    TOURNAMENTS;

    /**
     * The name is computed on each access rather than stored, and the exhaustive when makes a new
     * constant without a branch fail to compile.
     */
    val categoryName: String
        get() = when (this) {
            UNKNOWN -> ""
            POPULAR -> "Popular"
            NEWS -> "News"
            DEPOSIT -> "Deposit"
            ACTIONS -> "Actions"
            ONE_X_BET -> "1xBet"
            CASINO -> "Casino"
            SUGGESTIONS -> "Suggestions"
            TOURNAMENTS -> "Tournaments"
        }

    companion object {
        /**
         * Get enum type by its code
         */
        fun fromCode(code: Int): BannerCategoryTypeEnum = when (code) {
            // Codes are sparse and not in declaration order (10 gives DEPOSIT, 11 gives NEWS), so
            // the ordinal cannot stand in for the code.
            9 -> POPULAR
            10 -> DEPOSIT
            11 -> NEWS
            12 -> ACTIONS
            20 -> ONE_X_BET
            23 -> CASINO
            43 -> SUGGESTIONS
            76 -> TOURNAMENTS
            else -> UNKNOWN
        }
    }
}
