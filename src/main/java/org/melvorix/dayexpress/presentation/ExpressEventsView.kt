/*
 * Commands the express events screen accepts from its presenter. Under the interface strategy,
 * each command waits in the queue until a view takes it and is removed once applied.
 * showDialogExpress uses SkipStrategy instead, so it is never queued and is lost when no view is
 * attached.
 */
package org.melvorix.dayexpress.presentation

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.dayexpress.presentation.models.ExpressListItem
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

@StateStrategyType(OneExecutionStateStrategy::class)
interface ExpressEventsView : BaseNewView {

    fun setLoading(hasProgress: Boolean)

    fun showEmptyView(emptyView: EmptyViewModel)

    fun updateExpressList(items: List<ExpressListItem>)

    @StateStrategyType(SkipStrategy::class)
    fun showDialogExpress()

    fun updateAdapterState(collapsed: Boolean)
}
