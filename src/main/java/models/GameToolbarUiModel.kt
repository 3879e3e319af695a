package models

import androidx.annotation.DrawableRes

/** What the game screen's toolbar shows: the title and the icon of each action's current state. */
data class GameToolbarUiModel(
    val title: String,
    @DrawableRes val filterIcon: Int,
    @DrawableRes val collapseIcon: Int,
    @DrawableRes val quickBetIcon: Int,
)
