package org.melvorix.sportgame.impl.presentation.screen

import kotlin.jvm.internal.Lambda

internal class TeamClickHandler(private val fragment: GameScreenFragment) :
    Lambda<Unit>(4), Function4<Long, String, String, Boolean, Unit> {
    /**
     * Passes a tap on a team's favourite mark to the view model unchanged, with the team's
     * favourite state at the tap.
     */
    override fun invoke(teamId: Long, teamName: String, teamImage: String, isFavorite: Boolean) {
        with(fragment.gameViewModel) { onFavoriteTeamClicked(teamId, teamName, teamImage, isFavorite) }
    }
}
