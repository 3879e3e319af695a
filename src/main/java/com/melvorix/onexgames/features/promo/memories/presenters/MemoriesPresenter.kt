package com.melvorix.onexgames.features.promo.memories.presenters

import com.melvorix.onexgames.features.promo.common.presenters.base.PromoOneXGamesPresenter
import com.melvorix.onexgames.features.promo.memories.MemoryView
import com.melvorix.onexgames.features.promo.memories.models.MemorySportType
import com.melvorix.onexgames.features.promo.memories.repositories.MemoriesRepository
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import com.melvorix.onexuser.domain.managers.UserManager
import moxy.InjectViewState
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers
import rx.withLoading

/**
 * The memory game's promo screen. A round the user left unfinished is opened again as the screen
 * opens, on the board of its sport.
 */
@InjectViewState
class MemoriesPresenter(
    private val memoriesRepository: MemoriesRepository,
    private val userManager: UserManager,
    router: Router,
    errorHandler: ErrorHandler,
) : PromoOneXGamesPresenter<MemoryView>(router, errorHandler) {

    /** The sport of the unfinished round found as the screen opened, until a round ends. */
    private var unfinished: MemorySportType? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        userManager.secureRequestSingle(memoriesRepository::getActiveGame)
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .filter { !it.finished }
            .onErrorComplete { it is GamesServerException && it.gameNotFound() }
            .subscribe({ game ->
                unfinished = MemorySportType.fromId(game.sportType)
                unfinished?.let(viewState::startGame)
            }, ::handleError)
            .disposeOnDestroy()
    }

    fun onGameFinishedResult() {
        unfinished = null
    }

    /** The user chose to leave the game in the middle of a round: the promo screen is left too. */
    fun onExitGameDialogResult(exit: Boolean) {
        if (exit) onBackPressed()
    }

    fun onContinueGameDialogResult(continueGame: Boolean) {
        if (continueGame) unfinished?.let(viewState::startGame)
    }
}
