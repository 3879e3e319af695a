/*
 * Converts a nullable status code into a prediction status; null and any code outside 0 to 3 give
 * UNKNOWN.
 */
package com.garretia.domain.info.banners.models

enum class PredictionStatus {
    NOT_CONFIRMED,
    CONFIRMED,
    WON,
    LOST,
    UNKNOWN;

    companion object {
        fun fromCode(code: Int?): PredictionStatus = when (code) {
            0 -> NOT_CONFIRMED
            1 -> CONFIRMED
            2 -> WON
            3 -> LOST
            else -> UNKNOWN
        }
    }
}
