/*
 * Factor types keyed by ball count: fromCount maps 1 or 2 to its type and any other count, 0
 * included, to UNKNOWN, which isNotEmpty treats as empty.
 */
package org.melvorix.thimbles.domain.models

enum class FactorType(val count: Int) {
    UNKNOWN(0),
    ONE_BALL(1),
    TWO_BALLS(2);

    fun isNotEmpty(): Boolean {
        return this == ONE_BALL || this == TWO_BALLS
    }

    companion object {
        fun fromCount(count: Int): FactorType {
            values().forEach { if (it.count == count) return it }
            return UNKNOWN
        }
    }
}
