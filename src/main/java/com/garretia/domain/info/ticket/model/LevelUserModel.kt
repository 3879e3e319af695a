/*
 * One user level: its texts, the user's ticket count, the level's minimum and maximum ticket
 * bounds and a display state.
 */
package com.garretia.domain.info.ticket.model

data class LevelUserModel(
    val id: Int,
    val levelDesc: String,
    val levelName: String,
    val userTicketsCount: Int,
    val minTickets: Int,
    val maxTickets: Int,
    val levelState: LevelState,
    val buttonName: String
) {
    enum class LevelState {
        MAX,
        ACHIEVED,
        CURRENT,
        PROGRESS,
        NOT_ACHIEVED;
    }
}
