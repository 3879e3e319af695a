package org.melvorix.feed.linelive.presentation.champgamesscreen

import di.LineLiveComponentParams
import feedfilter.FeedsFilterInteractor
import moxy.InjectViewState
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.feed.domain.linelive.models.GamesType
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers
import screentype.ScreenTypeUtils

/**
 * The games of the champs a screen was opened with. The feed's filter is set to them at once, so
 * the games list below reads them; the menu follows the filter's time, stream and games mode.
 */
@InjectViewState
class ChampGamesLineLivePresenter(
    private val filterInteractor: FeedsFilterInteractor,
    private val router: Router,
    params: LineLiveComponentParams,
    errorHandler: ErrorHandler,
) : BasePresenter<ChampGamesLineLiveView>(errorHandler) {

    init {
        filterInteractor.setLiveMode(ScreenTypeUtils.isLiveType(params.screenType))
        filterInteractor.setSportIds(params.sportIds.toList())
        filterInteractor.setChampIds(params.champIds.toSet())
        filterInteractor.setStreamEnabled(params.streamEnabled)
        // A cyber champ's live games are all streamed, so the stream filter is not offered.
        viewState.setStreamMenuEnabled(!(params.gamesType is GamesType.Cyber && ScreenTypeUtils.isLiveType(params.screenType)))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        disposeOnDestroy(filterInteractor.getStreamFilterState().applySchedulers().subscribe(viewState::updateStreamState))
        disposeOnDestroy(filterInteractor.observeGamesMode().applySchedulers().subscribe(viewState::updateGamesModeIcon))
        disposeOnDestroy(filterInteractor.getCurrentTimeFilter().applySchedulers().subscribe(viewState::updateTimeFilter))
    }

    /** With the search open, back closes it; otherwise it leaves the screen. Always handled here. */
    fun onBackPressed(searchExpanded: Boolean): Boolean {
        if (searchExpanded) {
            onSearchTextChanged("")
            viewState.collapseSearchView()
        } else {
            router.exit()
        }
        return true
    }

    fun onTimeFilterClicked() {
        disposeOnDestroy(filterInteractor.getCurrentTimeFilter().take(1).subscribe(viewState::showTimeFilterDialog))
    }

    fun onTimeFilterChanged(filter: TimeFilter) {
        filterInteractor.setTimeFilter(filter)
    }

    fun onStreamClicked() {
        filterInteractor.setStreamEnabled(!filterInteractor.isStreamEnabled())
    }

    fun onSwitchGamesModeClicked() {
        filterInteractor.switchGamesMode()
    }

    fun onSearchTextChanged(query: String) {
        filterInteractor.setSearchQuery(query)
    }

    override fun onDestroy() {
        filterInteractor.clear()
        super.onDestroy()
    }
}
