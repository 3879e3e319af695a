/*
 * Implements ScratchCardView for Moxy through the base's kept and once helpers, matching the
 * strategies the view declares. once is used for makeBet and unblockScreen, and kept for the six
 * AddToEndSingle methods.
 */
package com.melvorix.onexgames.features.scratchcard

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import com.melvorix.onexgames.features.scratchcard.models.results.ScratchCardResult
import org.melvorix.core.domain.GameBonus

class `ScratchCardView$$State` : NewOneXBonusesViewState<ScratchCardView>(), ScratchCardView {
    /**
     * showGame and showPreview both pass the tag "card" to kept, so they share one tag rather than
     * having one each.
     */
    override fun showGame(result: ScratchCardResult, balanceValue: Float, currencySymbol: String, bonus: GameBonus) =
        kept("card") { it.showGame(result, balanceValue, currencySymbol, bonus) }
    override fun showPreview() = kept("card") { it.showPreview() }
    override fun makeBet(result: ScratchCardResult, balanceValue: Float, currencySymbol: String) =
        once("makeBet") { it.makeBet(result, balanceValue, currencySymbol) }
    override fun setGameFinished(status: Boolean) = kept("setGameFinished") { it.setGameFinished(status) }
    override fun unblockScreen() = once("unblockScreen") { it.unblockScreen() }
    override fun showPlayAgainButton(newBalance: Float, currency: String) =
        kept("showPlayAgainButton") { it.showPlayAgainButton(newBalance, currency) }
    override fun showProgress(process: Boolean) = kept("showProgress") { it.showProgress(process) }
    override fun setCoeffs(coeffs: List<Int>) = kept("setCoeffs") { it.setCoeffs(coeffs) }
}
