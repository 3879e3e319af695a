package warmodels

import cards.GameCard
import com.melvorix.onexgames.features.war.models.WarGameStatus
import org.melvorix.core.data.LuckyWheelBonus

/** A War round as the screen shows it: the cards dealt, the win and the balance after it. */
data class WarResult(
    val accountId: Long,
    val bonusInfo: LuckyWheelBonus,
    val gameStatus: WarGameStatus,
    val cards: List<GameCard>,
    val winSum: Float,
    val actionNumber: Int,
    val balanceNew: Double,
    val amount: Double,
)
