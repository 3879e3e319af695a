/*
 * Lists the states a limit can be in. parse turns only an exact, case-sensitive name into a state
 * and gives NONE for anything else.
 */
package org.melvorix.domain.finsecurity.models

enum class LimitState {

    NONE,
    ACTIVE,
    INACTIVE,
    PENDING;

    companion object {

        fun parse(value: String): LimitState = when (value) {
            "ACTIVE" -> ACTIVE
            "INACTIVE" -> INACTIVE
            "PENDING" -> PENDING
            else -> NONE
        }
    }
}
