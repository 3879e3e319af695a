package org.melvorix.sportgame.impl.domain.models.cards

/**
 * The cards of the synthetic games (a game the bookmaker plays out itself, one per sport id): what
 * each card shows of the round. Each EMPTY/empty is the card not shown, e.g. when its load failed.
 */
data class BattleshipGameModel(
    val cardId: Long,
    val title: String,
    val matchState: BattleshipMatchState,
    val playerOneShipsLeft: Int,
    val playerTwoShipsLeft: Int,
) {
    companion object {
        val EMPTY = BattleshipGameModel(0L, "", BattleshipMatchState.UNKNOWN, 0, 0)
    }
}

data class DiceGameModel(val gameId: Long, val playerOneDice: List<Int>, val playerTwoDice: List<Int>) {
    companion object {
        val EMPTY = DiceGameModel(0L, emptyList(), emptyList())
    }
}

data class DurakGameModel(
    val gameId: Long,
    val trumpCard: String,
    val playerOneCardsLeft: Int,
    val playerTwoCardsLeft: Int,
) {
    companion object {
        val EMPTY = DurakGameModel(0L, "", 0, 0)
    }
}

data class PokerGameModel(
    val gameId: Long,
    val tableCards: List<String>,
    val playerOneCards: List<String>,
    val playerTwoCards: List<String>,
    val result: PokerFinishedGameType,
) {
    companion object {
        val EMPTY = PokerGameModel(0L, emptyList(), emptyList(), emptyList(), PokerFinishedGameType.UNKNOWN)
    }
}

data class SekaGameModel(
    val gameId: Long,
    val playerOneCards: List<String>,
    val playerTwoCards: List<String>,
    val playerOneScore: Int,
    val playerTwoScore: Int,
) {
    companion object {
        val EMPTY = SekaGameModel(0L, emptyList(), emptyList(), 0, 0)
    }
}

data class TwentyOneGame(
    val gameId: Long,
    val playerCards: List<String>,
    val dealerCards: List<String>,
    val playerScore: Int,
    val dealerScore: Int,
) {
    companion object {
        val empty = TwentyOneGame(0L, emptyList(), emptyList(), 0, 0)
    }
}

/** The round's X values of each player; the totals follow the round's [type] of formula. */
data class VictoryFormulaGame(
    val gameId: Long,
    val type: VictoryFormulaTypeModel,
    val playerOneValues: List<Int>,
    val playerTwoValues: List<Int>,
) {
    fun playerOneTotal() = total(playerOneValues)

    fun playerTwoTotal() = total(playerTwoValues)

    private fun total(x: List<Int>) = when (x.size) {
        0 -> 0
        1 -> type.getTotalScore(x[0])
        2 -> type.getTotalScore(x[0], x[1])
        else -> type.getTotalScore(x[0], x[1], x[2])
    }

    companion object {
        val empty = VictoryFormulaGame(0L, VictoryFormulaTypeModel.UNKNOWN, emptyList(), emptyList())
    }
}
