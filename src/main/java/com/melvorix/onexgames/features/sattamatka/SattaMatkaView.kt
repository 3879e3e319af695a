/*
 * The interface-wide AddToEndSingleStrategy covers every method without its own annotation, so
 * Moxy keeps the latest call of each and replays it to a recreated screen. startGame and
 * cleanSelectedNumbers override it with OneExecutionStateStrategy and reach a view only once.
 */
package com.melvorix.onexgames.features.sattamatka

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** What the Satta Matka presenter tells its screen: the coefficients, the chosen columns, the drawn numbers. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SattaMatkaView : NewOneXBonusesView {
    fun showProgress(show: Boolean)
    fun hideProgress()
    fun setCoeffs(coeffs: List<Double>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startGame()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun cleanSelectedNumbers()
    fun selectPositions(positions: List<Int>)
    fun allowActionButton(allow: Boolean)
    fun setActivePlayButton(active: Boolean)
    fun waitingForResult(resultNumbers: List<Int>)
    fun showWinningNumbers(winningNumbers: List<Int>)
}
