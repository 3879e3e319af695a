package org.melvorix.core.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.melvorix.core.domain.GameBonus
import org.melvorix.core.domain.GameBonusType

/**
 * The bonus a game's server reports as played with; the empty one stands for "no bonus". It goes
 * to a game's screen in its arguments and back from the bonus choice in a fragment result.
 */
data class LuckyWheelBonus(
    @SerializedName("BonusId") override val bonusId: Long = 0L,
    @SerializedName("BonusType") override val bonusType: GameBonusType = GameBonusType.NOTHING,
) : GameBonus, Serializable
