/*
 * Declares the scratch card screen's commands with a Moxy strategy on each method.
 * AddToEndSingleStrategy keeps the latest call of each method for a recreated screen, while
 * makeBet and unblockScreen use OneExecutionStateStrategy and reach a view only once.
 */
package com.melvorix.onexgames.features.scratchcard

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.scratchcard.models.results.ScratchCardResult
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.core.domain.GameBonus

interface ScratchCardView : NewOneXBonusesView {

    /** The card of the round just bought, to be scratched; kept so a recreated screen shows it again. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showGame(result: ScratchCardResult, balanceValue: Float, currencySymbol: String, bonus: GameBonus)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPreview()

    /** The same bet again, on the user's request. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun makeBet(result: ScratchCardResult, balanceValue: Float, currencySymbol: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setGameFinished(status: Boolean)

    /**
     * Because it runs once, a recreated screen is not unblocked again by a replay of an earlier
     * call.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun unblockScreen()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPlayAgainButton(newBalance: Float, currency: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(process: Boolean)

    /**
     * The values are Int, the same type as ScratchCardResult.coeffs.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCoeffs(coeffs: List<Int>)
}
