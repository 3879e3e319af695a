package model

import androidx.annotation.DrawableRes

/** A row of a game's review card: a header, or an event of a player of one side (and who assisted). */
sealed interface GameInfoReviewItem {

    data class HeaderItem(val text: String) : GameInfoReviewItem

    /** [isOneTeam]: the event is the first team's, drawn on its side. */
    data class PlayerEventItem(
        val isOneTeam: Boolean,
        val time: String,
        val hasAdditionalTime: Boolean,
        val additionalTime: String,
        @DrawableRes val iconRes: Int,
        val playerId: String,
        val playerNumber: Int,
        val playerName: String,
        val playerImage: String,
        @DrawableRes val placeholder: Int,
        val hasAssistant: Boolean,
        val assistantId: String,
        val assistantNumber: Int,
        val assistantName: String,
        val assistantImage: String,
        @DrawableRes val assistantPlaceholder: Int,
        val topDividerVisible: Boolean,
        val bottomDividerVisible: Boolean,
    ) : GameInfoReviewItem
}
