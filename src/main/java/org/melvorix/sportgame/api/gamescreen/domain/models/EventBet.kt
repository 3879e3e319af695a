/*
 * Holds one betting outcome shown on the game screen as an immutable record. A shared placeholder
 * instance in the companion object stands in wherever no real outcome exists.
 */
package org.melvorix.sportgame.api.gamescreen.domain.models

import player.PlayerModel

data class EventBet(
    val id: Int,
    val marketTypeId: Long,
    val gameId: Long,
    val coef: Double,
    val marketGroupId: Long,
    val param: Float,
    val paramStr: String,
    val blocked: Boolean,
    val coefV: String,
    val coefViewName: String,
    val marketName: String,
    val eventName: String,
    val player: PlayerModel,
    val coefColor: Color,
    val addedToCoupon: Boolean,
    val tracked: Boolean,
    val kind: Int,
    val empty: Boolean
) {
    /**
     * The three shades a coefficient can be shown in; the placeholder uses NORMAL.
     */
    enum class Color {
        NORMAL, GREEN, RED
    }

    companion object {
        /**
         * The placeholder has zero ids and coefficient, blank strings and a fresh PlayerModel. Its
         * empty flag is true, which marks it as holding no real outcome.
         */
        val default: EventBet = EventBet(
            id = 0,
            marketTypeId = 0L,
            gameId = 0L,
            coef = 0.0,
            marketGroupId = 0L,
            param = 0.0f,
            paramStr = "",
            blocked = false,
            coefV = "",
            coefViewName = "",
            marketName = "",
            eventName = "",
            player = PlayerModel(),
            coefColor = Color.NORMAL,
            addedToCoupon = false,
            tracked = false,
            kind = 0,
            empty = true,
        )
    }
}
