package mappers

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import models.SeaBattleInfo
import org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipGameModel
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipMatchState
import org.melvorix.sportgame.impl.domain.models.cards.DiceGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DurakGameModel
import org.melvorix.sportgame.impl.domain.models.cards.PokerFinishedGameType
import org.melvorix.sportgame.impl.domain.models.cards.PokerGameModel
import org.melvorix.sportgame.impl.domain.models.cards.SekaGameModel
import org.melvorix.sportgame.impl.domain.models.cards.TwentyOneGame
import org.melvorix.sportgame.impl.domain.models.cards.VictoryFormulaGame
import org.melvorix.sportgame.impl.domain.models.cards.VictoryFormulaTypeModel

/*
 * The server's round of each synthetic game, read into the card's model. The game's id is set by
 * the domain mappers, from the game the card belongs to.
 */

private class TwoPlayersResponse(
    @SerializedName("one") val one: List<String>?,
    @SerializedName("two") val two: List<String>?,
    @SerializedName("table") val table: List<String>?,
    @SerializedName("scoreOne") val scoreOne: Int?,
    @SerializedName("scoreTwo") val scoreTwo: Int?,
    @SerializedName("trump") val trump: String?,
    @SerializedName("result") val result: Int?,
    @SerializedName("formula") val formula: Int?,
)

private fun JsonObject.read(gson: Gson) = gson.fromJson(this, TwoPlayersResponse::class.java)

private fun List<String>?.numbers() = orEmpty().mapNotNull { it.toIntOrNull() }

object DiceMapper {
    fun map(json: JsonObject, gson: Gson) = json.read(gson).let { DiceGameModel(0L, it.one.numbers(), it.two.numbers()) }
}

object DurakMapper {
    fun map(json: JsonObject, gson: Gson) = json.read(gson).let {
        DurakGameModel(0L, it.trump.orEmpty(), it.one.orEmpty().size, it.two.orEmpty().size)
    }
}

object PokerMapper {
    /** [TwoPlayersResponse.result] is 1 or 2 for the winner, 3 for a draw; a round still played has none. */
    fun map(json: JsonObject, gson: Gson) = json.read(gson).let {
        val result = when (it.result) {
            1 -> PokerFinishedGameType.PLAYER_ONE_WIN
            2 -> PokerFinishedGameType.PLAYER_TWO_WIN
            3 -> PokerFinishedGameType.DRAW
            else -> PokerFinishedGameType.UNKNOWN
        }
        PokerGameModel(0L, it.table.orEmpty(), it.one.orEmpty(), it.two.orEmpty(), result)
    }
}

object SekaMapper {
    fun map(json: JsonObject, gson: Gson) = json.read(gson).let {
        SekaGameModel(0L, it.one.orEmpty(), it.two.orEmpty(), it.scoreOne ?: 0, it.scoreTwo ?: 0)
    }
}

object TwentyOneMapper {
    /** Player one is the player, player two the dealer. */
    fun map(json: JsonObject, gson: Gson) = json.read(gson).let {
        TwentyOneGame(0L, it.one.orEmpty(), it.two.orEmpty(), it.scoreOne ?: 0, it.scoreTwo ?: 0)
    }
}

object VictoryFormulaMapper {
    /** [TwoPlayersResponse.formula] is the formula's place in [VictoryFormulaTypeModel]; another one is unknown. */
    fun map(json: JsonObject, gson: Gson) = json.read(gson).let {
        val type = VictoryFormulaTypeModel.entries.getOrElse(it.formula ?: -1) { VictoryFormulaTypeModel.UNKNOWN }
        VictoryFormulaGame(0L, type, it.one.numbers(), it.two.numbers())
    }
}

object BattleshipMapper {
    /** A side with no ship afloat has lost; until a shot is fired the match has not started, then the side with fewer shots shoots. */
    fun map(info: SeaBattleInfo): BattleshipGameModel {
        val oneLeft = info.firstShips().count { !it.sunk }
        val twoLeft = info.secondShips().count { !it.sunk }
        val state = when {
            info.firstShips().isNotEmpty() && oneLeft == 0 -> BattleshipMatchState.PLAYER_TWO_WIN
            info.secondShips().isNotEmpty() && twoLeft == 0 -> BattleshipMatchState.PLAYER_ONE_WIN
            info.firstCross().isEmpty() && info.secondCross().isEmpty() -> BattleshipMatchState.NOT_STARTED
            info.secondCross().size > info.firstCross().size -> BattleshipMatchState.PLAYER_TWO_TURN
            else -> BattleshipMatchState.PLAYER_ONE_TURN
        }
        return BattleshipGameModel(0L, "", state, oneLeft, twoLeft)
    }
}

object TwentyOneGameMapper {
    fun map(gameDetailsModel: GameDetails, twentyOneModel: TwentyOneGame) = twentyOneModel.copy(gameId = gameDetailsModel.gameId)
}

object VictoryFormulaGameMapper {
    fun map(gameDetailsModel: GameDetails, victoryFormulaModel: VictoryFormulaGame) =
        victoryFormulaModel.copy(gameId = gameDetailsModel.gameId)
}
