/*
 * Commands the CyberTzss presenter sends its screen on top of NewOneXBonusesView;
 * CyberTzssView$$State implements all of them, so each new one needs an override there.
 */
package com.melvorix.onexgames.features.cybertzss.presentation

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.cybertzss.presentation.util.CyberTzssStateEnum

interface CyberTzssView : NewOneXBonusesView {
    fun onStateChanged(state: CyberTzssStateEnum)
    fun setAngleAndChance(angle: Float, chance: Int)
    fun setBetValue(value: Float)
    fun setControlsEnabled(enabled: Boolean)
    fun onBetRequested()
    fun showProgress(show: Boolean)
    fun startSpin(win: Boolean)
    fun showWinResult(sum: Double)
}
