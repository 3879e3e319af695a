package com.melvorix.onexgames.features.moneywheel

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelCoefs
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelPlayResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The money wheel's screen: the wheel's sectors, its spin and stop, and the round's outcome. */
interface MoneyWheelView : NewOneXBonusesView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCoefs(coefs: MoneyWheelCoefs)

    /** The welcome and the bet, shown while no round is on. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStartScreen(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startGame()

    /** Where the spinning wheel stops; none stops it where it is. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPlayResult(response: MoneyWheelPlayResponse?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showWin(sumWin: String, coef: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLose()

    /** The round's end: play the same bet again, or a new one; [viewSum] is the bet played again. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFinishState(visiblePMore: Boolean, visibleNewGame: Boolean, viewSum: Float)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updatePlayMore(sum: Float, currency: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun enableButtons(isEnable: Boolean)
}
