/*
 * Defines the game screen's side cards as list rows: the stadium card with its heading and
 * label-value rows, the live review card, and one card per synthetic game (battleship, dice,
 * durak, seka and victory formula). Each synthetic card is a data class, so equality compares
 * every field. Each one is paired with a sealed payload type whose cases carry new values for one
 * part of the card, so a bound card can update only that part. Some fields have no payload case at
 * all, such as the player names of every synthetic card.
 */
package models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fk1.CardUiModel
import model.GameInfoReviewItem
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.dice.GameInfoItem as DiceRound
import org.melvorix.sportgame.impl.presentation.views.BattleshipBoardView.Ship
import org.melvorix.sportgame.impl.presentation.views.BattleshipBoardView.Shot
import org.melvorix.ui_common.resources.UiText

/*
 * The game screen's cards beside the main one. A synthetic game's card names its match (the
 * champ) and its two players; a player [alpha][DiceItem.playerOneAlpha] of less than one is the
 * one behind.
 */

/** The stadium card: its photos (four shown, the rest counted) over its rows ([HeaderItem], [ItemInfo]). */
data class StadiumInfoItem(val images: List<String>, val infoItems: List<GameInfoItem>) : DelegateItem

/**
 * A heading row that holds only its text; this is the models package's own HeaderItem, not the
 * review card's nested one of the same name.
 */
data class HeaderItem(val text: String) : DelegateItem

/**
 * A label and value row: the label is a string resource id, and the value is text that is already
 * formatted.
 */
data class ItemInfo(@StringRes val nameStringRes: Int, val value: String) : DelegateItem

/** The review card of a live game: its events, in the order the server gives them. */
class MatchReviewUiModel(private val items: List<GameInfoReviewItem>) : DelegateItem {
    /**
     * Returns the list as given; since this is not a data class, two models with equal items are
     * still unequal, as equality is by identity.
     */
    fun items() = items
}

/**
 * Each side's ships and shots use the board view's own Ship and Shot types and are kept as whole
 * lists per player.
 */
data class BattleshipGameItem(
    val matchDescription: String,
    val playerOneName: String,
    val playerTwoName: String,
    val playerOneScore: String,
    val playerTwoScore: String,
    val playerOneAlpha: Float,
    val playerTwoAlpha: Float,
    @DrawableRes val playerOneScoreBackground: Int,
    @DrawableRes val playerTwoScoreBackground: Int,
    val playerOneShips: List<Ship>,
    val playerOneShots: List<Shot>,
    val playerTwoShips: List<Ship>,
    val playerTwoShots: List<Shot>,
) : DelegateItem

/**
 * There is one case per field that can change on its own: the description, and each player's
 * score, alpha, score background, ships and shots, for eleven cases in all.
 */
sealed interface BattleshipPayload {
    data class MatchDescription(val value: String) : BattleshipPayload
    data class PlayerOneScore(val value: String) : BattleshipPayload
    data class PlayerTwoScore(val value: String) : BattleshipPayload
    /**
     * The two players' alphas travel as separate cases here, unlike VictoryFormulaPayload, whose
     * alpha cases each carry two values.
     */
    data class PlayerOneAlpha(val value: Float) : BattleshipPayload
    data class PlayerTwoAlpha(val value: Float) : BattleshipPayload
    data class PlayerOneScoreBackground(@DrawableRes val value: Int) : BattleshipPayload
    data class PlayerTwoScoreBackground(@DrawableRes val value: Int) : BattleshipPayload
    /**
     * The case carries the player's full list of ships, not only the ship that changed.
     */
    data class PlayerOneShips(val value: List<Ship>) : BattleshipPayload
    data class PlayerTwoShips(val value: List<Ship>) : BattleshipPayload
    data class PlayerOneShots(val value: List<Shot>) : BattleshipPayload
    data class PlayerTwoShots(val value: List<Shot>) : BattleshipPayload
}

/** The dice card: each player's throws, a round a row, and their total. */
data class DiceItem(
    val description: String,
    val playerOneName: String,
    val playerOneAlpha: Float,
    val playerOneScore: String,
    val playerTwoName: String,
    val playerTwoAlpha: Float,
    val playerTwoScore: String,
    @DrawableRes val playerOneBackground: Int,
    @DrawableRes val playerTwoBackground: Int,
    val playerOneDice: List<DiceRound>,
    val playerTwoDice: List<DiceRound>,
) : DelegateItem

/**
 * Both backgrounds travel together in the single Backgrounds case, while alphas, hands and scores
 * each have a case per player.
 */
sealed interface DicePayload {
    data class PlayerOneAlpha(val alpha: Float) : DicePayload
    data class PlayerTwoAlpha(val alpha: Float) : DicePayload
    data class MatchDescription(val description: String) : DicePayload
    /**
     * A hand is the player's full list of rounds, one DiceRound per row of the card.
     */
    data class PlayerOneHand(val dice: List<DiceRound>) : DicePayload
    data class PlayerTwoHand(val dice: List<DiceRound>) : DicePayload
    data class PlayerOneScore(val score: String) : DicePayload
    data class PlayerTwoScore(val score: String) : DicePayload
    /**
     * Holds both drawable resource ids in one case, with player one's first.
     */
    data class Backgrounds(@DrawableRes val playerOneBackground: Int, @DrawableRes val playerTwoBackground: Int) : DicePayload
}

/** The durak card: the players' hands, the cards on the table and the deck with its trump. */
data class DurakItem(
    val matchDescription: String,
    val playerOneName: String,
    val playerOneStatus: String,
    val playerTwoName: String,
    val playerTwoStatus: String,
    val pairCards: List<CardUiModel>,
    val deckCounterText: String,
    val isDeckVisible: Boolean,
    @DrawableRes val deckBackgroundRes: Int,
    @DrawableRes val trampCardBackgroundRes: Int,
    val playerOneAlpha: Float,
    val playerTwoAlpha: Float,
    val playerOneCards: List<CardUiModel>,
    val playerTwoCards: List<CardUiModel>,
) : DelegateItem

/**
 * The cases cover the deck counter, the deck's visibility, the description, the table's pairs, and
 * each player's cards, alpha and status; the names and the two deck backgrounds have no case.
 */
sealed interface DurakPayload {
    data class CounterDeckChanged(val value: String) : DurakPayload
    /**
     * Tracks isDeckVisible; the counter text has its own case, so the two can change
     * independently.
     */
    data class DeckVisibilityChanged(val value: Boolean) : DurakPayload
    data class MatchDescriptionChanged(val value: String) : DurakPayload
    /**
     * Carries the whole list of cards on the table, not just the newly played pair.
     */
    data class PairCardsChanged(val value: List<CardUiModel>) : DurakPayload
    data class PlayerOneCardsChanged(val value: List<CardUiModel>) : DurakPayload
    data class PlayerOneAlphaChanged(val value: Float) : DurakPayload
    data class PlayerOneStatusChanged(val value: String) : DurakPayload
    data class PlayerTwoCardsChanged(val value: List<CardUiModel>) : DurakPayload
    data class PlayerTwoAlphaChanged(val value: Float) : DurakPayload
    data class PlayerTwoStatusChanged(val value: String) : DurakPayload
}

/** The seka card: both players' hands. */
data class SekaItem(
    val description: String,
    val playerOneName: String,
    val playerTwoName: String,
    val playerOneHand: List<CardUiModel>,
    val playerTwoHand: List<CardUiModel>,
) : DelegateItem

/**
 * Has three cases: the description and each player's whole hand.
 */
sealed interface SekaPayload {
    data class MatchDescription(val description: String) : SekaPayload
    data class PlayerOneHand(val cards: List<CardUiModel>) : SekaPayload
    data class PlayerTwoHand(val cards: List<CardUiModel>) : SekaPayload
}

/** The victory formula card: the round's formula, each player's X values (labelled X1..X3) and total. */
data class VictoryFormulaItem(
    val matchDescription: UiText,
    val firstNumberLabel: UiText,
    val secondNumberLabel: UiText,
    val thirdNumberLabel: UiText,
    val playerOneName: UiText,
    val playerOneFormula: UiText,
    val playerOneScore: UiText,
    val playerOneFirstNumberValue: UiText,
    val playerOneSecondNumberValue: UiText,
    val playerOneThirdNumberValue: UiText,
    val playerOneAlpha: Float,
    val playerOneNumbersAlpha: Float,
    val playerTwoName: UiText,
    val playerTwoFormula: UiText,
    val playerTwoScore: UiText,
    val playerTwoFirstNumberValue: UiText,
    val playerTwoSecondNumberValue: UiText,
    val playerTwoThirdNumberValue: UiText,
    val playerTwoAlpha: Float,
    val playerTwoNumbersAlpha: Float,
) : DelegateItem

/**
 * Covers the description, the scores and each player's three X values, plus the alphas; the
 * formulas and the X1..X3 labels have no case.
 */
sealed interface VictoryFormulaPayload {
    data class MatchDescription(val value: UiText) : VictoryFormulaPayload
    data class PlayerOneScore(val value: UiText) : VictoryFormulaPayload
    data class PlayerTwoScore(val value: UiText) : VictoryFormulaPayload
    data class PlayerOneFirstNumberValue(val value: UiText) : VictoryFormulaPayload
    data class PlayerOneSecondNumberValue(val value: UiText) : VictoryFormulaPayload
    data class PlayerOneThirdNumberValue(val value: UiText) : VictoryFormulaPayload
    data class PlayerTwoFirstNumberValue(val value: UiText) : VictoryFormulaPayload
    data class PlayerTwoSecondNumberValue(val value: UiText) : VictoryFormulaPayload
    data class PlayerTwoThirdNumberValue(val value: UiText) : VictoryFormulaPayload
    /**
     * Carries two alphas at once, because VictoryFormulaItem keeps two per player, playerOneAlpha
     * and playerOneNumbersAlpha; this type does not fix which of them alphaA and alphaB stand for.
     */
    data class PlayerOneAlpha(val alphaA: Float, val alphaB: Float) : VictoryFormulaPayload
    /**
     * The same pair of alphas, for player two.
     */
    data class PlayerTwoAlpha(val alphaA: Float, val alphaB: Float) : VictoryFormulaPayload
}
