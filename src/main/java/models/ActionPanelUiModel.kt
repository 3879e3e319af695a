package models

import androidx.annotation.DrawableRes

/** The header's action icons (market graphs, statistics, favourite, alerts): shown or not, and how. */
data class ActionPanelUiModel(
    val marketsVisible: Boolean,
    val statisticVisible: Boolean,
    val favoriteVisible: Boolean,
    val notificationVisible: Boolean,
    @DrawableRes val marketsIcon: Int,
    @DrawableRes val statisticIcon: Int,
    @DrawableRes val favoriteIcon: Int,
    @DrawableRes val notificationIcon: Int,
)
