package org.melvorix.domain.betting.feed.linelive.usecases.newest

import feedfilter.FeedsFilterInteractor
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter

/** Narrows every list of the feed to a period. */
class SetTimeFilterStateUseCase(
    private val filterInteractor: FeedsFilterInteractor,
) {
    operator fun invoke(filter: TimeFilter) = filterInteractor.setTimeFilter(filter)
}
