/*
 * Moxy view contract for the accurate-outcomes screen; the class-level AddToEndSingleStrategy
 * keeps only the latest call of each method for replay to a view that attaches again.
 */
package org.melvorix.toto.view

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import adapters.OutcomeAdapters

@StateStrategyType(AddToEndSingleStrategy::class)
interface TotoAccurateOutcomesView : BaseNewView {
    fun updateAdapters(adapters: OutcomeAdapters)

    fun updateHeader(topHeaderValue: String, rightHeaderValue: String)

    fun updateButtonText(buttonTextRes: Int)
}
