package rk0

import androidx.annotation.DrawableRes

/** The match header of a cyber game: the teams, the score or the start, on the header's background. */
data class MatchInfoModel(
    val firstTeamId: Long,
    val firstTeamName: String,
    val firstTeamImage: String,
    val secondTeamId: Long,
    val secondTeamName: String,
    val secondTeamImage: String,
    val score: String,
    val preMatch: Boolean,
    val startText: String,
    @DrawableRes val background: Int,
    val description: String = "",
    val timerMillis: Long = 0L,
    val gameTime: Long = 0L,
)
