package org.melvorix.domain.betting.result.models

import androidx.annotation.StringRes
import org.melvorix.client.R

/** Which results the results screen lists: the games of the sports feed, cyber sports' champs, or a search. */
enum class ResultsScreenType(@StringRes val title: Int) {
    GAMES(R.string.results_type_games),
    CYBER(R.string.results_type_cyber),
    SEARCH(R.string.results_type_search),
}
