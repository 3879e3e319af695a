package org.melvorix.statistic.referee_team.presentation

import com.github.terrakok.cicerone.Screen

/** The referee-by-teams screen is not in this program, so opening it opens nothing. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RefereeTeamScreen(refereeId: String): Screen? = null
