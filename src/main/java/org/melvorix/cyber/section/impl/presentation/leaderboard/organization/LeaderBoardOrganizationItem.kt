package org.melvorix.cyber.section.impl.presentation.leaderboard.organization

/** A team's row of the leader board: its name, logo and prize. */
data class LeaderBoardOrganizationItem(val name: String, val imageUrl: String, val prize: Double)
