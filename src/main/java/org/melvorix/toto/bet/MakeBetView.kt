/*
 * Lists what the make-bet presenter can show. By the interface's default, the latest call of each
 * method is replayed to a reattached view, except showMessage, which is shown once.
 */
package org.melvorix.toto.bet

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.domain.betting.models.BetMode
import org.melvorix.domain.toto.model.TotoType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(AddToEndSingleStrategy::class)
interface MakeBetView : BaseNewView {

    fun setupPages()

    fun selectBetMode(betMode: BetMode)

    fun showBetInfo(totoType: TotoType, amount: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: CharSequence)

    fun setProgressVisible(visible: Boolean)
}
