/*
 * Screen contract for the blocking presenter. By default Moxy keeps only the latest call of each
 * command for views that attach later. Methods marked OneExecution are one-shot events, delivered
 * once and then dropped.
 */
package com.melvorix.blocking

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface GeoBlockedView: BaseNewView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun continueLoad()

    fun onActualDomainLoaded(actualDomain: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun stopFindCountry()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun stopShowingSearchLocationStatus()

    fun setTheme(isDarkTheme: Boolean)
}
