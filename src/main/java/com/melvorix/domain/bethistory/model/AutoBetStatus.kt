/*
 * Auto-bet states, each tied to a fixed numeric id.
 */
package com.melvorix.domain.bethistory.model

enum class AutoBetStatus(val id: Int) {
    WAITING(1),
    ACTIVATED(2),
    CANCELED(4);
}
