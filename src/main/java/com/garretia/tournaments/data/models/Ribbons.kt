/*
 * Ribbon kinds as single-bit flag values 1, 2, 4 and 8, with UNKNOWN set to -1.
 */
package com.garretia.tournaments.data.models

enum class Ribbons(
    val value: Int,
) {
    NEW(1),
    POPULAR(1 shl 1),
    PROMO(1 shl 2),
    HOT(1 shl 3),
    UNKNOWN(-1),
    ;

    companion object {
        private val values = values()
    }
}
