/*
 * Loads one game's sea-battle data off the main thread and hands it to the view state, once, when
 * a view first attaches.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.presenters

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import org.melvorix.client1.new_arch.presentation.ui.game.entity.SportGameContainer
import org.melvorix.client1.new_arch.presentation.ui.game.view.GameSeaBattleView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import repositories.SeaBattleRepository

/** The sea-battle tab of a game: loads the game's fields once the tab is first shown. */
@InjectViewState
class SportSeaBattlePresenter(
    private val container: SportGameContainer,
    private val repository: SeaBattleRepository,
    private val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<GameSeaBattleView>(errorHandler) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // A non-zero subGameId wins: gameId 100 with subGameId 7 loads 7, and with subGameId 0
        // loads 100.
        val game = if (container.subGameId != 0L) container.subGameId else container.gameId
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the view state may touch views; a failure goes to handleError instead.
        repository.getSeaBattleInfo(game)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewState::showSeaBattleInfo, ::handleError)
            .disposeOnDestroy()
    }
}
