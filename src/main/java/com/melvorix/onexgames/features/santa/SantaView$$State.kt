package com.melvorix.onexgames.features.santa

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import models.PlayResult

/** Moxy's view state for [SantaView]: each call is kept under the strategy its view declares and replayed to views attached later. */
class `SantaView$$State` : NewOneXBonusesViewState<SantaView>(), SantaView {

    override fun showPoints(bonus: Long, needShowMultiplier: Boolean, points: Long) =
        kept("showPoints") { it.showPoints(bonus, needShowMultiplier, points) }
    override fun showGame(state: PlayResult) = once("showGame") { it.showGame(state) }
}
