/*
 * Loads champ results through the remote data source and converts each one with
 * toCyberChampResult.
 */
package org.melvorix.data.betting.feed.champ

import cyberchamp.CyberChampResultsRepository
import cyberchampmodels.CyberChampResult

class CyberChampResultsRepositoryImpl(
    private val cyberChampRemoteDataSource: CyberChampRemoteDataSource
) : CyberChampResultsRepository {
    override suspend fun getCyberGamesChampResults(champId: Long): List<CyberChampResult> {
        val result = cyberChampRemoteDataSource.getCyberChampResults(champId)
        // extractValue unwraps the response before its results are read, and a null results list
        // yields an empty list instead of null.
        return result.extractValue().getResults()
            ?.map {
                toCyberChampResult(it)
            } ?: emptyList()
    }
}
