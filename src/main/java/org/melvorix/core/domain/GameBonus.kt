package org.melvorix.core.domain

/** A bonus the player plays a game with; id 0 and [GameBonusType.NOTHING] when none is chosen. */
interface GameBonus {
    val bonusId: Long
    val bonusType: GameBonusType

    /** A bonus with no id of its own: the one a game offers itself, not one the user holds. */
    val isDefault: Boolean
        get() = bonusId == 0L
}
