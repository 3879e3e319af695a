/*
 * Builds a CS:GO match statistic for one game by fetching live stats, player composition, map
 * picks and last games from the remote source in parallel, each request carrying the ref, country
 * and language settings. A failed fetch falls back to the value held by the local source, or to an
 * empty list for map picks. The four parts are combined and mapped into one statistic, which is
 * written to the local source; the stored copy is then read back as the result.
 */
package org.melvorix.cyber.game.csgo.impl.data

import ak0.CyberCsGoMapPick
import settings.AppSettingsManager
import bk0.CyberCsGoLastGames
import bk0.CyberCsGoPlayerComposition
import gh.LinkBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import oj0.CyberCsGoLiveStatisticMapper
import oj0.CyberCsGoStatisticMapper
import org.melvorix.cyber.game.csgo.impl.data.source.CyberCsGoRemoteDataSource
import org.melvorix.cyber.game.csgo.impl.data.source.CyberCsGoStatisticsLocalDataSource
import org.melvorix.cyber.game.csgo.impl.domain.CyberCsGoStatisticRepository
import pj0.CyberCsGoMapsPicksMapper
import qj0.CyberCsGoCompositionMapper
import rj0.CyberCsGoLastGamesMapper
import zj0.CyberCsGoLiveStatistic
import zj0.CyberCsGoStatistic
import zj0.CyberCsGoStatisticModel

internal class CyberCsGoStatisticRepositoryImpl(
    private val csGoRemoteDataSource: CyberCsGoRemoteDataSource,
    private val csGoLocalDataSource: CyberCsGoStatisticsLocalDataSource,
    private val appSettingsManager: AppSettingsManager,
    private val linkBuilder: LinkBuilder
) : CyberCsGoStatisticRepository {
    /**
     * The four async fetches run at the same time inside coroutineScope, and awaiting them in
     * order only waits. A failure that escapes any child cancels the others and the whole call.
     */
    override suspend fun getStatistic(gameId: Long): CyberCsGoStatistic = coroutineScope {
        val statisticInfo = async { getLiveStatistic(gameId) }
        val playerCompositionInfo = async { getCompositionPlayers(gameId) }
        val mapsPicksInfo = async { getCyberGameMapsPicks(gameId) }
        val lastGames = async { getLastGames(gameId) }

        val statistic = CyberCsGoStatisticMapper.map(
            CyberCsGoStatisticModel(
                statisticInfo.await(),
                playerCompositionInfo.await(),
                mapsPicksInfo.await(),
                lastGames.await()
            )
        )

        // Because the statistic is saved before it is read, the result comes from the local source
        // whenever that source returns one. Only a null read falls back to the freshly mapped
        // value.
        csGoLocalDataSource.saveStatistic(statistic)
        csGoLocalDataSource.getStatistic() ?: statistic
    }

    /**
     * getOrDefault takes its argument eagerly, so the cached composition is read on every call,
     * even when the remote fetch succeeds.
     */
    private suspend fun getCompositionPlayers(gameId: Long): CyberCsGoPlayerComposition =
        runCatching {
            CyberCsGoCompositionMapper.map(
                csGoRemoteDataSource.getComposition(
                    gameId = gameId,
                    refId = appSettingsManager.getRefId(),
                    countryId = appSettingsManager.getCountryId(),
                    lang = appSettingsManager.getLang()
                ).value, linkBuilder
            )
        }.getOrDefault(csGoLocalDataSource.getCompositionPlayers())

    /**
     * Unlike the other parts, a failed map-picks fetch yields an empty list rather than a cached
     * value.
     */
    private suspend fun getCyberGameMapsPicks(gameId: Long): List<CyberCsGoMapPick> =
        runCatching {
            CyberCsGoMapsPicksMapper.map(
                csGoRemoteDataSource.getMapsPicks(
                    gameId = gameId,
                    refId = appSettingsManager.getRefId(),
                    countryId = appSettingsManager.getCountryId(),
                    lang = appSettingsManager.getLang()
                ).value, linkBuilder
            )
        }.getOrDefault(emptyList())

    private suspend fun getLastGames(gameId: Long): CyberCsGoLastGames =
        runCatching {
            CyberCsGoLastGamesMapper.map(
                csGoRemoteDataSource.getLastGames(
                    gameId = gameId,
                    refId = appSettingsManager.getRefId(),
                    countryId = appSettingsManager.getCountryId(),
                    lang = appSettingsManager.getLang()
                ).value
            )
        }.getOrDefault(csGoLocalDataSource.getLastGames())

    /**
     * This request also sends the group id. A CancellationException is rethrown so that
     * cancellation propagates instead of being replaced by the cached live statistic. That cached
     * value is read eagerly here as well.
     */
    private suspend fun getLiveStatistic(gameId: Long): CyberCsGoLiveStatistic =
        runCatching {
            CyberCsGoLiveStatisticMapper.map(
                csGoRemoteDataSource.getLiveStatistic(
                    gameId = gameId,
                    refId = appSettingsManager.getRefId(),
                    groupId = appSettingsManager.getGroupId(),
                    countryId = appSettingsManager.getCountryId(),
                    lang = appSettingsManager.getLang()
                ).value, linkBuilder
            )
        }.onFailure { if (it is CancellationException) throw it }
            .getOrDefault(csGoLocalDataSource.getLiveStatistic())
}
