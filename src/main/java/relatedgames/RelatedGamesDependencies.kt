package relatedgames

/** Handed out by the app's dependency map: builds the related games' graph for one game. */
fun interface RelatedGamesDependencies {
    fun relatedGamesComponent(gameId: Long): RelatedGamesComponent
}
