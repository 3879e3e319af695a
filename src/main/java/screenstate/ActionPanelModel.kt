package screenstate

/** The header's action panel: what the game offers (graphs, statistics, alerts) and the user's marks on it. */
data class ActionPanelModel(
    val hasMarketGraphs: Boolean = false,
    val hasStatistic: Boolean = false,
    val alertsAvailable: Boolean = false,
    val isSubscribed: Boolean = false,
    val favoriteLoaded: Boolean = false,
    val isFavorite: Boolean = false,
)
