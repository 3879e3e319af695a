/*
 * Passes each WildFruitsView call on to the view through kept or once, each under a tag. setGame
 * alone goes through once, and the finish dialog's tag is showWildFruitsFinishDialog.
 */
package com.melvorix.onexgames.features.wildfruits

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import fruits.WildFruitsGame

class `WildFruitsView$$State` : NewOneXBonusesViewState<WildFruitsView>(), WildFruitsView {
    override fun showStartScreen(show: Boolean) = kept("showStartScreen") { it.showStartScreen(show) }
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun setGame(data: WildFruitsGame) = once("setGame") { it.setGame(data) }
    override fun showFinishDialog(totalScore: Float, playMore: Float, currencySymbol: String) =
        kept("showWildFruitsFinishDialog") { it.showFinishDialog(totalScore, playMore, currencySymbol) }
}
