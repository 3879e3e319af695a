/*
 * Holds three bonus states, NOTHING, BONUS_ENABLED and BONUS_LOSE, with no added logic.
 */
package org.melvorix.core.domain

enum class GameBonusEnabledType {
    NOTHING,
    BONUS_ENABLED,
    BONUS_LOSE;
}
