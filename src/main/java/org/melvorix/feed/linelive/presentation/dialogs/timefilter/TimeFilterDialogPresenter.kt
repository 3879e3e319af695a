/*
 * Keeps the time-filter dialog in step with the feed filter by reading the stored period from the
 * interactor on first attach and after each start or end change, then pushing it to the view.
 */
package org.melvorix.feed.linelive.presentation.dialogs.timefilter

import com.melvorix.onexcore.utils.TimeValue
import feedfilter.FeedsFilterInteractor
import java.util.Date
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers

@InjectViewState
class TimeFilterDialogPresenter(
    private val feedsFilterInteractor: FeedsFilterInteractor,
    errorHandler: ErrorHandler
) : BasePresenter<TimeFilterDialogView>(errorHandler) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        subscribeToTimeRange()
    }

    /**
     * Each call adds a new subscription, handed to disposeOnDestroy; values go to pushTimeRange
     * and errors to handleError.
     */
    fun subscribeToTimeRange() {
        disposeOnDestroy(
            feedsFilterInteractor
                .getTimePeriod()
                .applySchedulers()
                .subscribe(this::pushTimeRange, this::handleError)
        )
    }

    /**
     * Wraps the pair's first and second values as Unix timestamps in that same order.
     */
    fun pushTimeRange(pair: Pair<Long, Long>) {
        viewState.updateTimePeriod(
            TimeValue.Unix.Timestamp(pair.first) to TimeValue.Unix.Timestamp(pair.second)
        )
    }

    fun setEndTime(endTime: Date) {
        feedsFilterInteractor.setEndTime(endTime.time)
        subscribeToTimeRange()
    }

    /**
     * The start is stored and the end reset before the period is re-read, so the view receives
     * both changes together.
     */
    fun setStartTime(startTime: Date) {
        feedsFilterInteractor.setStartTime(startTime.time)
        // Clear the previously chosen end time
        feedsFilterInteractor.setEndTime(-1)
        subscribeToTimeRange()
    }
}
