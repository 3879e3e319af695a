/*
 * Error callback for loading the last scratch-lottery game: a games-server "game not found" error
 * shows a dedicated screen, and any other error goes to the presenter's fatal-error handling.
 */
package com.melvorix.onexgames.features.scratchlottery.presenters

import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException

class LoadLastGameErrorHandler (
  private val presenter: ScratchLotteryPresenter,
  private val throwable: Throwable
) : (Throwable) -> Unit {

  override fun invoke(it: Throwable) {
    if (throwable is GamesServerException && throwable.gameNotFound()) {
      presenter.viewState.showGameNotFound()
    } else {
      presenter.handleFatalError(throwable)
    }
  }
}
