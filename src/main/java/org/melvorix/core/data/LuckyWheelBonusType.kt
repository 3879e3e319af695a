package org.melvorix.core.data

import org.melvorix.core.domain.GameBonusType

/** A bonus type as the games' requests send it: the code of [GameBonusType], 0 without a bonus. */
object LuckyWheelBonusType {

    fun fromBonusType(type: GameBonusType?): Int = (type ?: GameBonusType.NOTHING).toInt()
}
