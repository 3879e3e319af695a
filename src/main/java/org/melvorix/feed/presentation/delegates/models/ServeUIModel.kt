/*
 * Gives each serve state an integer key: 0 for no serve, then 1 and 2 for the teams.
 */
package org.melvorix.feed.presentation.delegates.models

enum class ServeUIModel(val key: Int) {
    NO_SERVE(0), FIRST_TEAM(1), SECOND_TEAM(2)
}
