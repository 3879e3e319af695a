/*
 * Marks which team's inning indicator is active, or neither.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.period.models

enum class InningState {

    INNING_FIRST_TEAM,
    INNING_SECOND_TEAM,
    INNING_NO_ONE
}
