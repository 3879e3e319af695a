/*
 * Receives one game's sea-battle data; under AddToEndSingle, only the latest info is replayed to a
 * recreated view.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.view

import models.SeaBattleInfo
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

interface GameSeaBattleView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSeaBattleInfo(info: SeaBattleInfo)
}
