/*
 * Maps an index to a tournament state; only 0 and 1 are exact, and every other value, negatives
 * included, means ENDED.
 */
package com.garretia.domain.info.case_go.models

enum class TournamentState {
    NOT_STARTED,
    STARTED,
    ENDED;

    companion object {
        fun fromIndex(index: Int): TournamentState = when (index) {
            0 -> NOT_STARTED
            1 -> STARTED
            else -> ENDED
        }
    }
}
