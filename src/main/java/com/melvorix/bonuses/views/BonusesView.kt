/*
 * Lists what the bonuses presenter may tell its screen, with a strategy for each call. Progress
 * and the refuse dialog run once, while the list, no-bonuses and error states are kept for a view
 * that attaches later.
 */
package com.melvorix.bonuses.views

import bonusmodels.Bonus
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

interface BonusesView : BaseNewView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProgress()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress()

    /**
     * With AddToEndSingle, only the newest call of this method is kept.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBonuses(bonusList: List<Bonus>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyBonuses()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyView(lottieConfig: EmptyViewModel)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRefuseBonusDialog()
}
