/*
 * Error callback that first unlocks the presenter's actions, then passes the throwable captured at
 * construction to fatal-error handling.
 */
package com.melvorix.onexgames.features.scratchlottery.presenters

class OnActionClickErrorHandler (
  private val presenter: ScratchLotteryPresenter,
  private val throwable: Throwable
) : (Throwable) -> Unit {

  override fun invoke(it: Throwable) {
    presenter.unlockActions()
    presenter.handleFatalError(throwable)
  }
}
