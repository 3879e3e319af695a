package com.melvorix.onexuser.domain.entity.onexgame

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon

/**
 * A game of the section's list as the server sends it; [imageUrl] is relative to the games' images,
 * [categoryId] is the one of its category the filter offers.
 */
data class GpResult(
    val gameId: Int,
    val gameName: String,
    val imageUrl: String,
    val web: Boolean,
    val categoryId: Int,
) {
    val gameType: OneXGamesTypeCommon
        get() = if (web) OneXGamesTypeCommon.OneXGamesTypeWeb(gameId) else OneXGamesTypeCommon.OneXGamesTypeNative(gameId)
}
