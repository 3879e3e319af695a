/*
 * Passes each show/hide flag unchanged to the scratch-lottery view's showProgress, which toggles
 * its progress indicator.
 */
package com.melvorix.onexgames.features.scratchlottery.presenters

import com.melvorix.onexgames.features.scratchlottery.ScratchLotteryView

class OnActionClickProgressReference (
  private val view: ScratchLotteryView
) : (Boolean) -> Unit {
  override fun invoke(show: Boolean) {
    view.showProgress(show)
  }
}
