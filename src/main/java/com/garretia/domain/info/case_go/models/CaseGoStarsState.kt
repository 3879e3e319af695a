/*
 * Turns a list of earned star numbers into one of eight states whose name suffix flags stars 1, 2
 * and 3.
 */
package com.garretia.domain.info.case_go.models

enum class CaseGoStarsState {
    STARS_STATE_0_0_0,
    STARS_STATE_0_0_1,
    STARS_STATE_0_1_0,
    STARS_STATE_0_1_1,
    STARS_STATE_1_0_0,
    STARS_STATE_1_0_1,
    STARS_STATE_1_1_0,
    STARS_STATE_1_1_1;

    companion object {
        /**
         * Checks run from the largest set to the smallest and the first match wins, so [3, 1]
         * skips 1_1_1 and 0_1_1 and yields STARS_STATE_1_0_1; duplicates and numbers other than 1
         * to 3 are ignored.
         */
        fun fromStars(stars: List<Int>): CaseGoStarsState = when {
            stars.isEmpty() -> STARS_STATE_0_0_0
            stars.containsAll(listOf(1, 2, 3)) -> STARS_STATE_1_1_1
            stars.containsAll(listOf(2, 3)) -> STARS_STATE_0_1_1
            stars.containsAll(listOf(1, 3)) -> STARS_STATE_1_0_1
            stars.containsAll(listOf(3)) -> STARS_STATE_0_0_1
            stars.containsAll(listOf(1, 2)) -> STARS_STATE_1_1_0
            stars.containsAll(listOf(1)) -> STARS_STATE_1_0_0
            stars.containsAll(listOf(2)) -> STARS_STATE_0_1_0
            else -> STARS_STATE_0_0_0
        }
    }
}
