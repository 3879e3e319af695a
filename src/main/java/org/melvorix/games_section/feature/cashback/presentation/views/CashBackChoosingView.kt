/*
 * The calls a cash-back games screen takes from its presenter, each with its Moxy strategy.
 */
package org.melvorix.games_section.feature.cashback.presentation.views

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** The games the cash-back may be chosen from, with those already chosen. */
interface CashBackChoosingView : BaseNewView {

    /**
     * AddToEndSingleStrategy keeps only the latest call of each of these methods for replay to a
     * view that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showGames(games: List<OneXGamesTypeCommon>, selectedGames: List<OneXGamesTypeCommon>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyView(lottieConfig: EmptyViewModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideEmptyView()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)

    /**
     * Run once and dropped, so a recreated view is not told again that the games were saved.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun gamesSaved()
}
