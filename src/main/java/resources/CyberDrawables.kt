/*
 * Gives four cyber screen drawable ids from R.drawable plain names for views to pick.
 */
package resources

import org.melvorix.client.R

/** The cyber game screens' pictures. */
object CyberDrawables {
    val cyber_game_time_bg = R.drawable.cyber_game_time_bg
    val cyber_game_match_view_bg = R.drawable.cyber_game_match_view_bg
    val ic_quick_bet_active = R.drawable.ic_quick_bet_active
    val ic_quick_bet = R.drawable.ic_quick_bet
}
