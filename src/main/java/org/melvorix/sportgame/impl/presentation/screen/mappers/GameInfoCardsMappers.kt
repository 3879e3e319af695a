package org.melvorix.sportgame.impl.presentation.screen.mappers

import fk1.CardUiModel
import model.GameInfoReviewItem
import models.BattleshipGameItem
import models.DelegateItem
import models.DiceItem
import models.DurakItem
import models.MatchReviewUiModel
import models.SekaItem
import models.StadiumInfoItem
import models.VictoryFormulaItem
import org.melvorix.client.R
import org.melvorix.sportgame.api.gamescreen.domain.models.matchreview.EventType
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipGameModel
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipMatchState
import org.melvorix.sportgame.impl.domain.models.cards.DiceGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DurakGameModel
import org.melvorix.sportgame.impl.domain.models.cards.MatchReviewEvent
import org.melvorix.sportgame.impl.domain.models.cards.PokerFinishedGameType
import org.melvorix.sportgame.impl.domain.models.cards.PokerGameModel
import org.melvorix.sportgame.impl.domain.models.cards.SekaGameModel
import org.melvorix.sportgame.impl.domain.models.cards.TwentyOneGame
import org.melvorix.sportgame.impl.domain.models.cards.VictoryFormulaGame
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.dice.GameInfoItem as DiceRound
import org.melvorix.ui_common.resources.UiText
import rk1.PokerItem
import rk1.TwentyOneItem
import screenstate.GameInfoState

/**
 * The cards after the main one and the short statistic: the stadium, the review and the synthetic
 * game's card, each only when the server sent its data. A synthetic game's card is titled with the
 * champ and its players are the game's two sides ([one], [two]); the side behind is dimmed and the
 * one ahead marked.
 */
fun GameInfoState.toInfoCards(one: String, two: String): List<DelegateItem> {
    val title = cardsInfo.champName
    return listOfNotNull(
        stadiumInfo.images.takeIf { it.isNotEmpty() }?.let { StadiumInfoItem(it, emptyList()) },
        matchReview.events.takeIf { it.isNotEmpty() }?.let { events -> MatchReviewUiModel(events.mapIndexed(::toReviewItem)) },
        battleship.takeIf { it != BattleshipGameModel.EMPTY }?.toItem(title, one, two),
        diceGameModel.takeIf { it != DiceGameModel.EMPTY }?.toItem(title, one, two),
        durakGameModel.takeIf { it != DurakGameModel.EMPTY }?.toItem(title, one, two),
        pokerGameModel.takeIf { it != PokerGameModel.EMPTY }?.toItem(title, one, two),
        sekaGameModel.takeIf { it != SekaGameModel.EMPTY }?.let {
            SekaItem(title, one, two, it.playerOneCards.map(CardUiModel::from), it.playerTwoCards.map(CardUiModel::from))
        },
        twentyOneGame.takeIf { it != TwentyOneGame.empty }?.let {
            TwentyOneItem(
                title, one, it.playerScore.toString(), 1f, it.playerCards.withIndex().toList(),
                two, it.dealerScore.toString(), 1f, it.dealerCards.withIndex().toList(),
            )
        },
        victoryFormulaGame.takeIf { it != VictoryFormulaGame.empty }?.toItem(title, one, two),
    )
}

private fun toReviewItem(index: Int, event: MatchReviewEvent) = GameInfoReviewItem.PlayerEventItem(
    isOneTeam = event.teamOne,
    time = "${event.time}'",
    hasAdditionalTime = false,
    additionalTime = "",
    iconRes = event.type.iconRes(),
    playerId = "",
    playerNumber = 0,
    playerName = event.playerName,
    playerImage = "",
    placeholder = R.drawable.glyph_player,
    hasAssistant = false,
    assistantId = "",
    assistantNumber = 0,
    assistantName = "",
    assistantImage = "",
    assistantPlaceholder = R.drawable.glyph_player,
    topDividerVisible = index > 0,
    bottomDividerVisible = false,
)

/** Goals, red cards (a second yellow too) and yellow cards have icons of their own; other events share one. */
private fun EventType.iconRes() = when {
    "GOAL" in name -> R.drawable.ic_alt_sport_3d_football
    "RED_CARD" in name -> R.drawable.ic_red_card
    "YELLOW" in name -> R.drawable.ic_yellow_card
    else -> R.drawable.ic_multi_event
}

/** The score is the ships a side has afloat; the side not to shoot, or beaten, is dimmed, the winner marked. */
private fun BattleshipGameModel.toItem(title: String, one: String, two: String): BattleshipGameItem {
    val oneMoves = matchState == BattleshipMatchState.PLAYER_ONE_TURN || matchState == BattleshipMatchState.PLAYER_ONE_WIN
    val twoMoves = matchState == BattleshipMatchState.PLAYER_TWO_TURN || matchState == BattleshipMatchState.PLAYER_TWO_WIN
    return BattleshipGameItem(
        title, one, two, playerOneShipsLeft.toString(), playerTwoShipsLeft.toString(),
        alpha(behind = twoMoves), alpha(behind = oneMoves),
        mark(matchState == BattleshipMatchState.PLAYER_ONE_WIN), mark(matchState == BattleshipMatchState.PLAYER_TWO_WIN),
        emptyList(), emptyList(), emptyList(), emptyList(),
    )
}

/** A player's dice, two a throw, and the sum of all; the higher sum is marked. */
private fun DiceGameModel.toItem(title: String, one: String, two: String): DiceItem {
    val totalOne = playerOneDice.sum()
    val totalTwo = playerTwoDice.sum()
    return DiceItem(
        title, one, 1f, totalOne.toString(), two, 1f, totalTwo.toString(),
        mark(totalOne > totalTwo), mark(totalTwo > totalOne), playerOneDice.toRounds(), playerTwoDice.toRounds(),
    )
}

private fun List<Int>.toRounds() = chunked(2) { DiceRound(it[0].toString(), it.getOrNull(1)?.toString().orEmpty(), if (it.size == 2) it.sum().toString() else "") }

/** Each player's hand face down, with its count as the player's status; the deck shows the trump while there is one. */
private fun DurakGameModel.toItem(title: String, one: String, two: String) = DurakItem(
    title, one, playerOneCardsLeft.toString(), two, playerTwoCardsLeft.toString(), emptyList(),
    trumpCard, trumpCard.isNotEmpty(), R.drawable.mini_game_card_back, R.drawable.mini_game_card_face, 1f, 1f,
    List(playerOneCardsLeft) { FACE_DOWN }, List(playerTwoCardsLeft) { FACE_DOWN },
)

/** The table's cards between the players' hands; the loser of a finished round is dimmed. */
private fun PokerGameModel.toItem(title: String, one: String, two: String): PokerItem {
    val oneBehind = alpha(behind = result == PokerFinishedGameType.PLAYER_TWO_WIN)
    val twoBehind = alpha(behind = result == PokerFinishedGameType.PLAYER_ONE_WIN)
    return PokerItem(
        title, one, two, tableCards.map(CardUiModel::from),
        handImage(playerOneCards), handImage(playerOneCards), playerOneCards.map(CardUiModel::from), "", oneBehind, oneBehind,
        handImage(playerTwoCards), handImage(playerTwoCards), playerTwoCards.map(CardUiModel::from), "", twoBehind, twoBehind,
    )
}

private fun handImage(cards: List<String>) = if (cards.isEmpty()) R.drawable.mini_game_card_back else R.drawable.mini_game_card_face

/** Each player's X values under the labels X1..X3, the round's formula and the total it gives. */
private fun VictoryFormulaGame.toItem(title: String, one: String, two: String): VictoryFormulaItem {
    fun text(value: Any) = UiText.ByString(value.toString())
    fun List<Int>.x(index: Int) = text(getOrNull(index) ?: "")
    return VictoryFormulaItem(
        text(title), text("X1"), text("X2"), text("X3"),
        text(one), text(type.value), text(playerOneTotal()), playerOneValues.x(0), playerOneValues.x(1), playerOneValues.x(2), 1f, 1f,
        text(two), text(type.value), text(playerTwoTotal()), playerTwoValues.x(0), playerTwoValues.x(1), playerTwoValues.x(2), 1f, 1f,
    )
}

private fun alpha(behind: Boolean) = if (behind) BEHIND_ALPHA else 1f

private fun mark(ahead: Boolean) = if (ahead) R.drawable.mini_game_score_leader else R.drawable.mini_game_score

private val FACE_DOWN = CardUiModel("")
private const val BEHIND_ALPHA = 0.5f
