package com.melvorix.onexgames.features.luckywheel

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import models.LuckyWheelResponse

/**
 * What the lucky wheel's presenter tells its screen: the wheel, a spin and where it stops, the
 * free spins and the time to the next one, and the bonus won.
 */
interface LuckyWheelView : NewOneXBonusesView {
    fun setBackgroundImage(url: String)
    fun updateWheel(response: LuckyWheelResponse, restore: Boolean)
    fun updateSpinState(response: LuckyWheelResponse, restore: Boolean)
    fun spinWheel(response: LuckyWheelResponse, restore: Boolean)
    fun showActiveSection()
    fun resetWheel()
    fun disableControls()
    fun enableControls()
    fun showBonusDialog(lastResponse: LuckyWheelResponse)
    fun showBalanceError()
    fun stopTimer()
}
