package org.melvorix.statistic.rating_statistic.domain.usecase

import ratingmodel.SelectorsResult
import ratingrepository.RatingStatisticRepository

class GetSelectorsUseCase(
    private val repository: RatingStatisticRepository,
) {
    // Keeps only the selectors that offer more than one option.
    suspend operator fun invoke(): SelectorsResult {
        // A selector with zero or one option is dropped, so two options stay and one goes. Kept
        // keys stay in source order.
        return SelectorsResult(repository.getSelector().selectors.entries.filter {
            it.value.isNotEmpty() && it.value.size > 1
        }.associate { it.key to it.value })
    }
}
