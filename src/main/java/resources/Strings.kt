package resources

import org.melvorix.client.R

/** The texts the cyber section's view models, the feed screens and the match clock pick by name. */
object Strings {
    val nothing_found = R.string.nothing_found
    val data_retrieval_error = R.string.data_retrieval_error
    val chosen_x_of_x = R.string.chosen_x_of_x
    val select_only_some_game = R.string.select_only_some_game
    val exceeded_games_in_favor = R.string.exceeded_games_in_favor
    val game_not_found = R.string.game_not_found
    val related_events_hint = R.string.related_events_hint
    val line_live_time_period_back = R.string.line_live_time_period_back
    val line_live_time_period_capitalized = R.string.line_live_time_period_capitalized
    val game_started = R.string.game_started
    val line_time_before = R.string.line_time_before
    val before_start = R.string.before_start
}
