/*
 * Names four phases: selecting a chance, making a bet, an active game and showing the result.
 */
package com.melvorix.onexgames.features.cybertzss.presentation.util

enum class CyberTzssStateEnum {
    STATE_SELECT_CHANCE,
    STATE_MAKE_BET,
    STATE_ACTIVE_GAME,
    STATE_SHOW_RESULT;
}
