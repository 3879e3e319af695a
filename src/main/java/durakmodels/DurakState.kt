package durakmodels

import cards.GameCard
import com.google.gson.annotations.SerializedName
import org.melvorix.core.data.LuckyWheelBonus

/**
 * A Durak game as the server sends it after each move: the player's hand, how many cards the bot
 * holds, the table (attacking and beating cards in turn), the deck with its trump, and what the
 * last move drew. [actionNumber] counts the moves, so a move sent for an older table is refused.
 */
data class DurakState(
    @SerializedName("ActionNumber") val actionNumber: Int = 0,
    @SerializedName("Status") val status: Int = 0,
    @SerializedName("AccountId") val accountId: Long = 0,
    @SerializedName("BalanceNew") val balanceNew: Double = 0.0,
    @SerializedName("WinSum") val winSum: Float = 0f,
    @SerializedName("BonusInfo") val bonusInfo: LuckyWheelBonus? = null,
    @SerializedName("YourCards") val yourCards: List<GameCard>? = null,
    @SerializedName("OpponentCards") val opponentCards: Int = 0,
    @SerializedName("TableCards") val tableCards: List<GameCard>? = null,
    @SerializedName("AdditionalCards") val additionalCards: List<GameCard>? = null,
    @SerializedName("Additional") val additional: Boolean = false,
    @SerializedName("CardsToThrow") val cardsToThrow: List<GameCard>? = null,
    @SerializedName("DeckSize") val deckSize: Int = 0,
    @SerializedName("TrumpSuit") val trumpSuit: Int = 0,
    @SerializedName("TrumpRank") val trumpRank: Int = 0,
    @SerializedName("IsDefending") val isDefending: Boolean = false,
    @SerializedName("YourDrawCount") val yourDrawCount: Int = 0,
    @SerializedName("OpponentDrawCount") val opponentDrawCount: Int = 0,
)
