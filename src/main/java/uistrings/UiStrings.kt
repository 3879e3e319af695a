package uistrings

import org.melvorix.client.R

/** The texts the newer feed's lists pick by name. */
object UiStrings {
    val select_items_max = R.string.select_items_max
    val bets_on_yours = R.string.bets_on_yours
}
