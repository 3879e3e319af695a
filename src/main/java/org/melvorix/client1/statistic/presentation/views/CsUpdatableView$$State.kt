/*
 * Stands in for a CsUpdatableView as its presenter's viewState, keeping calls by their strategy so
 * that a view attached later still receives them.
 */
package org.melvorix.client1.statistic.presentation.views

import csstat.CsStat
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [CsUpdatableView] strategy. */
class `CsUpdatableView$$State` : CommandViewState<CsUpdatableView>(), CsUpdatableView {

    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun update(stat: CsStat) =
        command("update", AddToEndSingleStrategy::class.java) { it.update(stat) }

    /**
     * update and showEmpty are kept under separate names, so after both a re-attached view gets
     * both, in the order they were last called.
     */
    override fun showEmpty() =
        command("showEmpty", AddToEndSingleStrategy::class.java) { it.showEmpty() }
}
