package org.melvorix.domain.betting.feed.linelive.usecases.newest

import feedfilter.FeedsFilterInteractor

/** Shows only the games with a stream, in every list of the feed. */
class SetStreamFilterStateUseCase(
    private val filterInteractor: FeedsFilterInteractor,
) {
    operator fun invoke(enabled: Boolean) = filterInteractor.setStreamEnabled(enabled)
}
