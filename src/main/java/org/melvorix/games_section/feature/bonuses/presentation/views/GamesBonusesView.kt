/*
 * Declares the screen contract that a presenter uses to show bonus chips, the bonus list, balance,
 * loading and error or empty states. Moxy replays these calls to a reattached view. By the
 * type-level strategy, each call replaces the earlier queued call of the same kind, while the two
 * methods marked one-execution run only once.
 */
package org.melvorix.games_section.feature.bonuses.presentation.views

import org.melvorix.core.domain.GameBonus
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.core.domain.GameBonusType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface GamesBonusesView : BaseNewView {

    /**
     * A one-execution call is dropped once it has been delivered, so a recreated view does not
     * show this error again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoBalancesError()

    fun showChips(bonusesForChips:List<GameBonusType>, selectedItem:GameBonusType)

    fun hideChips()

    fun disableSwipeToRefresh()

    fun showLoading(show:Boolean)

    fun showEmptyResult(show:Boolean, config:EmptyViewModel)

    fun showBonuses(bonuses:List<GameBonus>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeBalanceDialog()

    fun initBalance(isCurrent:Boolean)

    fun setBalance(balance:String)

    fun showDisableNetwork(show: Boolean, lottieConfig: EmptyViewModel)

    fun showBadResponseError()

    fun hideError()
}
