package resources

import org.melvorix.client.R

/** The feed screens' texts. */
object Strings {
    val chosen_x_of_x = R.string.chosen_x_of_x
    val select_only_some_game = R.string.select_only_some_game
    val exceeded_games_in_favor = R.string.exceeded_games_in_favor
}
