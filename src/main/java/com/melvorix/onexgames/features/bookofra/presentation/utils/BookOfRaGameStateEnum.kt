/*
 * The phases a Book of Ra round moves through, from bet to end.
 */
package com.melvorix.onexgames.features.bookofra.presentation.utils

enum class BookOfRaGameStateEnum {
    STATE_MAKE_BET,
    STATE_ACTIVE_GAME,
    STATE_DO_BONUS_ROTATE,
    STATE_END_GAME,
}
