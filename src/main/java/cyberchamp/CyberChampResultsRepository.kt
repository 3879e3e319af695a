/*
 * Declares a suspending source of a cyber championship's finished games, by championship id.
 */
package cyberchamp

import cyberchampmodels.CyberChampResult

interface CyberChampResultsRepository {
    suspend fun getCyberGamesChampResults(champId: Long): List<CyberChampResult>
}
