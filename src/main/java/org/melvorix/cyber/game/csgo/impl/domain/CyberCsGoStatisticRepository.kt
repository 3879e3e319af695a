/*
 * The contract for loading a CS:GO game's whole statistic by its id.
 */
package org.melvorix.cyber.game.csgo.impl.domain

import zj0.CyberCsGoStatistic

interface CyberCsGoStatisticRepository {
    suspend fun getStatistic(gameId: Long): CyberCsGoStatistic
}
