package gameinfo

import androidx.annotation.DrawableRes

/** The game's title block: when it starts or which period runs, and whether a timer shows. */
sealed interface CyberGameInfoUiModel {

    data class Content(
        val gameId: Long,
        val sportId: Long,
        val preMatch: Boolean,
        val live: Boolean,
        val periodText: String,
        val timeStart: Long,
        val timerEnabled: Boolean,
        @DrawableRes val timerBackground: Int,
        val extraInfo: String,
    ) : CyberGameInfoUiModel
}
