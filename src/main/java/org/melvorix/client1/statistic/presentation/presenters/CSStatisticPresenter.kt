/*
 * Fetches one game by the container's id and live flag and shows it on the view. On attach, the
 * loading view is shown first. The repository stream then passes through acceptGameZip and
 * simpleGameMapper, and each resulting item goes to showGame.
 */
package org.melvorix.client1.statistic.presentation.presenters

import com.melvorix.zip.model.zip.game.GameContainer
import com.melvorix.zip.model.zip.game.GameZip
import moxy.InjectViewState
import org.melvorix.client1.statistic.presentation.views.CSStatisticView
import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter
import events.EventsRepository
import gamemapper.SimpleGameMapper
import rxextensions.RxUtils

@InjectViewState
class CSStatisticPresenter(
    private val gameContainer: GameContainer,
    private val betEventsRepository: EventsRepository,
    private val simpleGameMapper: SimpleGameMapper
) : BaseMoxyPresenter<CSStatisticView>() {

    override fun attachView(view: CSStatisticView) {
        super.attachView(view)
        // showLoading runs before loadGame so the loading view is already set when the async
        // result arrives.
        showLoading()
        loadGame()
    }

    /**
     * The container's live flag is sent along with the id. An error goes to handleError, which shows
     * it on the view.
     */
    fun loadGame() {
        // The source is an Observable, so every item the repository emits reaches showGame, and
        // the view can be updated more than once. loadGame is public, so a caller can start
        // another request without cancelling the earlier one.
        RxUtils.applyObservableSchedulers(
            betEventsRepository
                .getEventsGame(gameContainer.gameId, gameContainer.live)
                .filter { acceptGameZip(it) }
                .map { simpleGameMapper.invoke(it) }
        )
            .subscribe(
                { viewState.showGame(it) },
                ::handleError
            )
            .disposeOnDestroy()
    }

    fun showLoading() {
        viewState.showLoadingView()
    }

    // Every game passes the filter.
    private fun acceptGameZip(it: GameZip): Boolean = true
}
