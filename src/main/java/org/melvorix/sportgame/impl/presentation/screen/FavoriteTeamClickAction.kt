/*
 * Click callback bound to one team's id, name and image plus a favorite flag: when invoked, it
 * adds the team to favorites if the flag is true and removes it otherwise, passing the same three
 * team values either way.
 */
package org.melvorix.sportgame.impl.presentation.screen

internal class FavoriteTeamClickAction(
    private val favorite: Boolean,
    private val viewModel: GameScreenViewModel,
    private val teamId: Long,
    private val teamName: String,
    private val teamImage: String
) : () -> Unit {

    override fun invoke() {
        // The flag is fixed at construction, so a new instance is needed once the team's favorite
        // status changes.
        if (favorite) {
            viewModel.addFavoriteTeam(
                teamId = teamId,
                teamName = teamName,
                teamImage = teamImage
            )
        } else {
            viewModel.removeFavoriteTeam(
                teamId = teamId,
                teamName = teamName,
                teamImage = teamImage
            )
        }
    }

}
