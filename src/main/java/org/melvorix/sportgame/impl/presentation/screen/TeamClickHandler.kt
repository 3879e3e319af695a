package org.melvorix.sportgame.impl.presentation.screen

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

private class TeamClickHandler(private val fragment: GameScreenFragment) :
    Lambda<Unit>(4), Function4<Long, String, String, Boolean, Unit> {
    /**
     * Passes a team logo tap to the view model unchanged, including the main-team flag.
     */
    override fun invoke(teamId: Long, teamName: String, teamImage: String, isMainTeam: Boolean) {
        with(fragment.viewModel) { onTeamLogoClick(teamId, teamName, teamImage, isMainTeam) }
    }
}
