/*
 * Pairs each number-format pattern with count, the most fractional digits it shows: "#.###" gives
 * 3 and "#" gives 0.
 */
package com.melvorix.onexcore.utils

enum class ValueType(val pattern: String, val count: Int) {
    MARKETS_STATISTIC("#.#", 1),
    AMOUNT("#.##", 2),
    COEFFICIENT("#.###", 3),
    LIMIT("##############.##", 2),
    LIMIT_WITH_ZEROS("##############.0#", 2),
    GAMES("#.##", 2),
    INTEGER("#", 0);
}
