package org.melvorix.analytics.domain.scope.search

/** The screen a search was made on, as the analytics name it. */
enum class SearchScreenType(val value: String) {
    ONE_X_ALL("onex_all_games"),
}
