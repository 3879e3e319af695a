package screenstate

/** The game screen's toolbar: the game's title and the state of the filter, collapse and quick bet actions. */
data class GameToolbarModel(
    val title: String = "",
    val subtitle: String = "",
    val allMarketsExpanded: Boolean = true,
    val marketsFilterApplied: Boolean = false,
    val quickBetEnabled: Boolean = false,
)
