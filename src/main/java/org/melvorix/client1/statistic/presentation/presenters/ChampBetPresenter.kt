package org.melvorix.client1.statistic.presentation.presenters

import eventrepositories.EventGroupRepository
import eventrepositories.GroupModel
import io.reactivex.Observable
import moxy.InjectViewState
import org.melvorix.client1.statistic.data.statistic_feed.NetCell
import org.melvorix.client1.statistic.ui.view.ChampBetView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * The bracket tab's presenter: the tab builds the net from the game's statistic and asks here for
 * the market groups to show it with; [isLive] is the game's, which the tab was opened for.
 */
@InjectViewState
class ChampBetPresenter(
    private val eventGroupRepository: EventGroupRepository,
    private val isLive: Boolean,
    errorHandler: ErrorHandler,
) : BasePresenter<ChampBetView>(errorHandler) {

    fun getEventGroups(): Observable<List<GroupModel>> = eventGroupRepository.getEventGroups().toObservable()

    /** [tournamentId] names the net's tournament; its cells come whole with the statistic. */
    fun setNetData(
        @Suppress("UNUSED_PARAMETER") tournamentId: Long,
        stages: Map<String, List<NetCell>>,
        eventGroups: List<GroupModel>,
    ) {
        viewState.showNetItems(stages, eventGroups, isLive)
    }
}
