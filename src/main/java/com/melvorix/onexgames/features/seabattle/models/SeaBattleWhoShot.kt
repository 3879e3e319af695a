package com.melvorix.onexgames.features.seabattle.models

/** Whose turn it is to shoot. */
enum class SeaBattleWhoShot {
    PLAYER,
    BOT,
}
