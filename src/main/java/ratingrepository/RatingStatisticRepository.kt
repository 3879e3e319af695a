/*
 * Declares the rating data source: the chosen filters are saved and read back, pages come by limit
 * and skip, and the stored header, filters and score flag can be cleared.
 */
package ratingrepository

import ratingmodel.RatingHeaderResult
import ratingmodel.RatingListResult
import ratingmodel.SelectorsResult

interface RatingStatisticRepository {
    suspend fun saveSelector(selector: SelectorsResult)
    suspend fun getRatingData(gameId: Long, selector: SelectorsResult, limit: Int, skip: Int): RatingListResult
    suspend fun getHeaderData(): RatingHeaderResult
    suspend fun clearData()
    fun hasLocalData(): Boolean
    suspend fun getSelector(): SelectorsResult
    suspend fun getScoreVisibilityFlag(): Boolean
    fun clearLocalData()
}
