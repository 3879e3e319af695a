/*
 * Holds the UI models of two mini-game cards, poker and 21, each with its own sealed payload
 * family. Each payload variant carries one field, or a pair of fields, of its card, so a change
 * can be sent as just that part instead of the whole item. The cards are data classes and compare
 * by value.
 */
package rk1

import androidx.annotation.DrawableRes
import fk1.CardUiModel
import models.DelegateItem

/** The poker card: the table's cards, and each player's two cards and hand. */
data class PokerItem(
    val matchDescription: String,
    val playerOneName: String,
    val playerTwoName: String,
    val items: List<CardUiModel>,
    @DrawableRes val playerOneFirstImage: Int,
    @DrawableRes val playerOneSecondImage: Int,
    val playerOneCards: List<CardUiModel>,
    val playerOneCombination: String,
    val playerOneAlpha: Float,
    val playerOneCombinationAlpha: Float,
    @DrawableRes val playerTwoFirstImage: Int,
    @DrawableRes val playerTwoSecondImage: Int,
    val playerTwoCards: List<CardUiModel>,
    val playerTwoCombination: String,
    val playerTwoAlpha: Float,
    val playerTwoCombinationAlpha: Float,
) : DelegateItem

/**
 * Each variant mirrors PokerItem fields: Items holds the table's cards, and each alpha variant
 * carries a player's alpha together with the alpha of that player's hand text.
 */
sealed interface PokerPayload {
    data class MatchDescription(val text: String) : PokerPayload
    data class PlayerOneImages(@DrawableRes val firstImage: Int, @DrawableRes val secondImage: Int) : PokerPayload
    data class PlayerOneCards(val cards: List<CardUiModel>) : PokerPayload
    data class PlayerOneCombination(val text: String) : PokerPayload
    data class PlayerOneAlpha(val alpha: Float, val combinationAlpha: Float) : PokerPayload
    data class PlayerTwoImages(@DrawableRes val firstImage: Int, @DrawableRes val secondImage: Int) : PokerPayload
    data class PlayerTwoCards(val cards: List<CardUiModel>) : PokerPayload
    data class PlayerTwoCombination(val text: String) : PokerPayload
    data class PlayerTwoAlpha(val alpha: Float, val combinationAlpha: Float) : PokerPayload
    data class Items(val items: List<CardUiModel>) : PokerPayload
}

/** The 21 card: the player's (one) and the dealer's (two) cards in the order dealt, and their points. */
data class TwentyOneItem(
    val matchDescription: String,
    val playerOneName: String,
    val playerOneScore: String,
    val playerOneAlpha: Float,
    val playerOneCards: List<IndexedValue<String>>,
    val playerTwoName: String,
    val playerTwoScore: String,
    val playerTwoAlpha: Float,
    val playerTwoCards: List<IndexedValue<String>>,
) : DelegateItem

/**
 * Its variants mirror TwentyOneItem's description, score, alpha and card fields; the player names
 * have no variant. This MatchDescription is a separate type from PokerPayload.MatchDescription.
 */
sealed interface GameInfoPayload {
    data class PlayerOneScore(val value: String) : GameInfoPayload
    data class PlayerTwoScore(val value: String) : GameInfoPayload
    data class MatchDescription(val value: String) : GameInfoPayload
    data class PlayerOneAlpha(val value: Float) : GameInfoPayload
    data class PlayerTwoAlpha(val value: Float) : GameInfoPayload
    /**
     * Carries the cards with their IndexedValue positions, the same shape as TwentyOneItem's card
     * lists.
     */
    data class CardsPlayerOne(val value: List<IndexedValue<String>>) : GameInfoPayload
    data class CardsPlayerTwo(val value: List<IndexedValue<String>>) : GameInfoPayload
}
