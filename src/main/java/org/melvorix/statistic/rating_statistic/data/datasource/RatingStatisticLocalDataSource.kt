/*
 * Keeps the latest rating list and selector set in memory, guarding reads and writes of both with
 * one coroutine Mutex. putRatingData stores a response and also takes its selectors, while
 * putSelectorsModel replaces only the selectors and marks them loaded; clear returns everything to
 * the empty state.
 */
package org.melvorix.statistic.rating_statistic.data.datasource

import ratingmodel.RatingListResult
import ratingmodel.SelectorsResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RatingStatisticLocalDataSource {

    private val mutex = Mutex()

    private var savedRatingResponse: RatingListResult? = null
    private var selectorsModel: SelectorsResult = SelectorsResult.empty()
    /**
     * Set only by putSelectorsModel, so selectors taken in through putRatingData leave it false.
     */
    private var selectorsLoaded = false

    suspend fun clear() = mutex.withLock(this) {
        savedRatingResponse = null
        selectorsModel = SelectorsResult.empty()
        selectorsLoaded = false
    }

    fun resetSelectorsLoaded() {
        selectorsLoaded = false
    }

    internal suspend fun getSavedRatingResponse() = mutex.withLock(this) { savedRatingResponse }

    internal suspend fun getSelectorsModel() = mutex.withLock(this) { selectorsModel }

    internal suspend fun putRatingData(ratingResponse: RatingListResult) = mutex.withLock(this) {
        savedRatingResponse = ratingResponse
        selectorsModel = ratingResponse.selectors
    }

    internal suspend fun putSelectorsModel(model: SelectorsResult) = mutex.withLock {
        selectorsLoaded = true
        selectorsModel = model
    }

    fun isSelectorsLoaded() = selectorsLoaded

    fun hasSavedRatingResponse() = savedRatingResponse != null
}
