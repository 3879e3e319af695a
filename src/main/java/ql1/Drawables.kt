/*
 * Re-exports four drawable resource ids from org.melvorix.client.R as Int properties.
 */
package ql1

import org.melvorix.client.R

/** The referee card menu's icons. */
object Drawables {
    val ic_info_tabble = R.drawable.ic_info_tabble
    val ic_info_last_games = R.drawable.ic_info_last_games
    val ic_info_stat_team = R.drawable.ic_info_stat_team
    val ic_info_vs = R.drawable.ic_info_vs
}
