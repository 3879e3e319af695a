package mappers

import org.melvorix.client.ir.R

/** The title of a head-to-head page by the feed's key of its list of games. */
object TitleMapper {

    const val HEAD_TO_HEAD = 1
    const val FIRST_TEAM_GAMES = 2
    const val SECOND_TEAM_GAMES = 3

    fun getTitleResId(key: Int): Int = when (key) {
        HEAD_TO_HEAD -> R.string.attitude_head_to_head
        FIRST_TEAM_GAMES -> R.string.attitude_first_team_games
        SECOND_TEAM_GAMES -> R.string.attitude_second_team_games
        else -> R.string.statistic
    }
}
