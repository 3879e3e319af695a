/*
 * Combines a bingo table entry's progress counters and field id with the matching game from a list
 * of GpResult entries, giving one Serializable value for the presentation layer.
 */
package org.melvorix.games_section.feature.bingo.domain.models

import bingo.BingoTableModel
import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon
import gametype.GameTypeUtils
import java.io.Serializable

/**
 * If no GpResult matches, gameIsAvailable is false and gameName is empty alongside the web-type
 * fallback; the secondary constructor always sets active to true, and active is the only var here.
 */
data class BingoTableGameName(
    val isFinished: Boolean,
    val gameCount: Int,
    val gameAll: Int,
    val gameType: OneXGamesTypeCommon,
    val fieldId: Int,
    var active: Boolean,
    val gameName: String,
    val gameIsAvailable: Boolean
) : Serializable {
    // Resolves the game type and name from the list of available games; falls back to a web game when not found.
    constructor(bingoTableModel: BingoTableModel, gpResult: List<GpResult>) : this (
            bingoTableModel.isFinished,
            bingoTableModel.gameCount,
            bingoTableModel.gameAll,
            gpResult.find { GameTypeUtils.getGameId(it.gameType) == bingoTableModel.gameId }?.gameType
                ?: OneXGamesTypeCommon.OneXGamesTypeWeb(bingoTableModel.gameId),
            bingoTableModel.fieldId,
            true,
            gpResult.find { GameTypeUtils.getGameId(it.gameType) == bingoTableModel.gameId }?.gameName ?: "",
            gpResult.any { GameTypeUtils.getGameId(it.gameType) == bingoTableModel.gameId }
        )
}
