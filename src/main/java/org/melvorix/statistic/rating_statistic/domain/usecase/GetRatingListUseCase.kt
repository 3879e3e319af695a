package org.melvorix.statistic.rating_statistic.domain.usecase

import ratingmodel.RatingListResult
import ratingmodel.SelectorsResult
import ratingrepository.RatingStatisticRepository

/** A page of the rating from item [skip] on, at most [limit] items, under [selectors]. */
class GetRatingListUseCase(private val repository: RatingStatisticRepository) {
    suspend operator fun invoke(gameId: Long, selectors: SelectorsResult, skip: Int, limit: Int): RatingListResult =
        repository.getRatingData(gameId, selectors, limit = limit, skip = skip)
}
