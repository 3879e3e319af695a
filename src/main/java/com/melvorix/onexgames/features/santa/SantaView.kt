package com.melvorix.onexgames.features.santa

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import models.PlayResult
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SantaView : NewOneXBonusesView {

    /** The games the account has paid for ([bonus]; play only while some are left) and the points won so far. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPoints(bonus: Long, needShowMultiplier: Boolean, points: Long)

    /** The cards of one game, turned over as the user sees them once. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showGame(state: PlayResult)
}
