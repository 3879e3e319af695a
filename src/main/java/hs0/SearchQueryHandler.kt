package hs0

/**
 * A team as the favourites keep it: its id, name and picture. The default one, with no id, stands
 * for "no team" where a pending favourite action concerns a game.
 */
data class SearchQueryHandler(
    val teamId: Long = 0L,
    val title: String = "",
    val imageId: String = "",
) {
    val isEmpty: Boolean get() = teamId == 0L
}
