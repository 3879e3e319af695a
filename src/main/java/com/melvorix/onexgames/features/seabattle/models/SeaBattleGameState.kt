package com.melvorix.onexgames.features.seabattle.models

/** Where a round of sea battle stands, by the server's status of it. */
enum class SeaBattleGameState(val status: Int) {
    ACTIVE(1),
    WIN(2),
    LOSE(3);

    companion object {
        /** An unknown status is taken for a round still being played. */
        fun fromStatus(status: Int): SeaBattleGameState = values().firstOrNull { it.status == status } ?: ACTIVE
    }
}
