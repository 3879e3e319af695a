/*
 * Implements SattaMatkaView for Moxy through the base's kept and once helpers. once is used for
 * startGame and cleanSelectedNumbers, the two methods the view marks one-execution, and kept for
 * the eight others.
 */
package com.melvorix.onexgames.features.sattamatka

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState

class `SattaMatkaView$$State` : NewOneXBonusesViewState<SattaMatkaView>(), SattaMatkaView {
    /**
     * showProgress and hideProgress both pass the tag "progress" to kept, not a tag of their own.
     */
    override fun showProgress(show: Boolean) = kept("progress") { it.showProgress(show) }
    override fun hideProgress() = kept("progress") { it.hideProgress() }
    override fun setCoeffs(coeffs: List<Double>) = kept("setCoeffs") { it.setCoeffs(coeffs) }
    override fun startGame() = once("startGame") { it.startGame() }
    override fun cleanSelectedNumbers() = once("cleanSelectedNumbers") { it.cleanSelectedNumbers() }
    override fun selectPositions(positions: List<Int>) = kept("selectPositions") { it.selectPositions(positions) }
    override fun allowActionButton(allow: Boolean) = kept("allowActionButton") { it.allowActionButton(allow) }
    override fun setActivePlayButton(active: Boolean) = kept("setActivePlayButton") { it.setActivePlayButton(active) }
    /**
     * waitingForResult and showWinningNumbers share the tag "result" in the same way.
     */
    override fun waitingForResult(resultNumbers: List<Int>) = kept("result") { it.waitingForResult(resultNumbers) }
    override fun showWinningNumbers(winningNumbers: List<Int>) = kept("result") { it.showWinningNumbers(winningNumbers) }
}
