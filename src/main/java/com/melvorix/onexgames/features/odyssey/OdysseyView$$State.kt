/*
 * Stands between OdysseyPresenter and its screen: each view call is registered under its method's
 * name and passed to kept or once, whose handling lives in the base state.
 */
package com.melvorix.onexgames.features.odyssey

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import com.melvorix.onexgames.features.odyssey.presenters.OdysseyPresenter
import io.OdysseyGame.CoefficientsData

/** Moxy's view state for [OdysseyView]. */
class `OdysseyView$$State` : NewOneXBonusesViewState<OdysseyView>(), OdysseyView {
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun showBetView(visible: Boolean) = kept("showBetView") { it.showBetView(visible) }
    override fun showResultView(visible: Boolean) = kept("showResultView") { it.showResultView(visible) }
    override fun enableControls(enabled: Boolean) = kept("enableControls") { it.enableControls(enabled) }
    override fun updateField(data: CoefficientsData) = kept("updateField") { it.updateField(data) }
    /**
     * The result is the only one of these six commands passed to once; the other five go through
     * kept.
     */
    override fun showGameResult(result: OdysseyPresenter.BetResult2, currencySymbol: String, canPlayAgain: Boolean) =
        once("showGameResult") { it.showGameResult(result, currencySymbol, canPlayAgain) }
}
