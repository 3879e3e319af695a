/*
 * A serializable player record whose string group also works as a numeric team index through team.
 */
package org.melvorix.domain.betting.betconstructor.models

import java.io.Serializable

data class PlayerModel(
    val gameId: Int,
    val playerId: Int,
    val playerName: String,
    val player: String,
    val image: String,
    var group: String = "" // 1 or 2 if 1st or 2nd player correspondingly
) : Serializable {

    var team: Int
        get() {
            // "1" reads as 0 and "2" as 1. Anything else, including the empty default, reads as
            // -1.
            return if (group == FIRST_PLAYER) 0 else if (group == SECOND_PLAYER) 1 else -1
        }
        set(value) {
            // Any value other than 0 or 1 clears group to the empty string.
            group = when (value) {
                0 -> FIRST_PLAYER
                1 -> SECOND_PLAYER
                else -> ""
            }
        }

    companion object {
        const val FIRST_PLAYER: String = "1"
        const val SECOND_PLAYER: String = "2"
        /**
         * Uses -1 ids and empty strings, so its team reads as -1.
         */
        fun getDefault(): PlayerModel = PlayerModel(-1, -1, "", "", "")
    }
}
