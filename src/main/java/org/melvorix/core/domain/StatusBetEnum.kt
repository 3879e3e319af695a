/*
 * Possible bet statuses: undefined, active, or settled as a win, loss or draw.
 */
package org.melvorix.core.domain

enum class StatusBetEnum {
    UNDEFINED,
    ACTIVE,
    WIN,
    LOSE,
    DRAW;
}
