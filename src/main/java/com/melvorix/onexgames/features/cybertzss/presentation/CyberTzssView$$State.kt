/*
 * Moxy view state for the CyberTzss screen: each CyberTzssView call is handed to `kept` or `once`
 * of NewOneXBonusesViewState. The key is the method's own name, and the lambda repeats the call on
 * a view. Only onBetRequested and startSpin use `once`; the other six use `kept`.
 */
package com.melvorix.onexgames.features.cybertzss.presentation

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import com.melvorix.onexgames.features.cybertzss.presentation.util.CyberTzssStateEnum

class `CyberTzssView$$State` : NewOneXBonusesViewState<CyberTzssView>(), CyberTzssView {
    override fun onStateChanged(state: CyberTzssStateEnum) = kept("onStateChanged") { it.onStateChanged(state) }
    override fun setAngleAndChance(angle: Float, chance: Int) = kept("setAngleAndChance") { it.setAngleAndChance(angle, chance) }
    override fun setBetValue(value: Float) = kept("setBetValue") { it.setBetValue(value) }
    override fun setControlsEnabled(enabled: Boolean) = kept("setControlsEnabled") { it.setControlsEnabled(enabled) }
    override fun onBetRequested() = once("onBetRequested") { it.onBetRequested() }
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun startSpin(win: Boolean) = once("startSpin") { it.startSpin(win) }
    override fun showWinResult(sum: Double) = kept("showWinResult") { it.showWinResult(sum) }
}
