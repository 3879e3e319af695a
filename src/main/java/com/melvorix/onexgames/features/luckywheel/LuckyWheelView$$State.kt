/*
 * Records each lucky wheel command in the view state, on top of NewOneXBonusesViewState, through
 * kept or once with a tag per command. The background, the wheel, the spin state and the controls
 * use kept. The spin, the active section, the reset, the bonus dialog, the balance error and the
 * timer stop use once.
 */
package com.melvorix.onexgames.features.luckywheel

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import models.LuckyWheelResponse

/** Moxy's view state for [LuckyWheelView]. */
class `LuckyWheelView$$State` : NewOneXBonusesViewState<LuckyWheelView>(), LuckyWheelView {
    override fun setBackgroundImage(url: String) = kept("setBackgroundImage") { it.setBackgroundImage(url) }
    override fun updateWheel(response: LuckyWheelResponse, restore: Boolean) = kept("updateWheel") { it.updateWheel(response, restore) }
    override fun updateSpinState(response: LuckyWheelResponse, restore: Boolean) =
        kept("updateSpinState") { it.updateSpinState(response, restore) }
    override fun spinWheel(response: LuckyWheelResponse, restore: Boolean) = once("spinWheel") { it.spinWheel(response, restore) }
    override fun showActiveSection() = once("showActiveSection") { it.showActiveSection() }
    override fun resetWheel() = once("resetWheel") { it.resetWheel() }
    /**
     * disableControls and enableControls share the tag "controls"; it is the only tag here used by
     * two commands.
     */
    override fun disableControls() = kept("controls") { it.disableControls() }
    override fun enableControls() = kept("controls") { it.enableControls() }
    override fun showBonusDialog(lastResponse: LuckyWheelResponse) = once("showBonusDialog") { it.showBonusDialog(lastResponse) }
    override fun showBalanceError() = once("showBalanceError") { it.showBalanceError() }
    override fun stopTimer() = once("stopTimer") { it.stopTimer() }
}
