package models

/**
 * What fills the game screen below the match info: the game's markets while it is offered, else
 * the related games with a countdown to its start or a "not found" message.
 */
sealed interface GameScreenContentUiModel {

    data class Betting(val gameId: Long, val subGameId: Long, val live: Boolean) : GameScreenContentUiModel

    data class RelatedUiModel(
        val gameId: Long,
        val isTimerVisible: Boolean,
        val timerText: String,
    ) : GameScreenContentUiModel
}
