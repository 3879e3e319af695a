package org.melvorix.statistic.core.presentation.base.delegates

/**
 * The two teams' header of a game's statistic page. The page's screen, which shows the header,
 * is not in this program, so nothing asks the header of it yet.
 */
interface TwoTeamHeaderDelegate
