/*
 * Holds one past toto draw, with display-ready strings for the money and variant figures. Every
 * field has a default, so an empty record can be built. The numeric state ids from the data map
 * onto State.
 */
package org.melvorix.domain.toto.model

import java.util.Date

open class TotoHistory(
    val id: Int = 0,
    val end: Date = Date(0),
    val state: State = State.CANCELED,
    val stringState: String = "",
    val jackpot: String = "",
    val pool: String = "",
    val fond: String = "",
    val stakeCount: Int = 0,
    val numberOfBets: Int = 0,
    val numberOfVariants: String = "",
    val numberOfUnique: String = ""
) {
    enum class State(val id: Int) {
        INACTIVE(0), ACTIVE(1), SETTLED(2), CLOSED(3), CANCELED(4);

        companion object {
            /**
             * An id with no match, such as 7, falls back to CANCELED, which is also the default
             * state.
             */
            fun fromId(id: Int): State {
                for (state in values()) {
                    if (id == state.id) {
                        return state
                    }
                }
                return CANCELED
            }
        }
    }
}
