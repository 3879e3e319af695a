package org.melvorix.core.domain

/** A bonus the player plays a game with; id 0 and [GameBonusType.NOTHING] when none is chosen. */
interface GameBonus {
    val bonusId: Long
    val bonusType: GameBonusType
}
