/*
 * Moxy view contract for the toto history screen: header variants, progress and empty states, list
 * data, title, sport background and a type-selection dialog. Every call defaults to
 * AddToEndSingleStrategy, which keeps only its latest invocation for replay.
 */
package org.melvorix.toto.view

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.domain.toto.model.TotoHistory
import org.melvorix.domain.toto.model.TotoType
import org.melvorix.toto.adapters.TotoHistoryItem
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface TotoHistoryView : BaseNewView {
    fun showHistoryHeader(totoHistory: TotoHistory, subTitle: String)
    fun showEmptyHeader()

    fun showStartAnimation()

    fun hideProgress()

    fun setTitle(resId: Int)

    /**
     * Overrides the class default, so the dialog is shown once and not reopened on a recreated
     * view; with no view attached it waits for the next one.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTypeDialog(totoTypes: List<TotoType>, selectedItem: TotoType)

    fun showEmptyView(emptyViewModel: EmptyViewModel)
    fun hideEmptyView()

    fun updateData(totoHistoryItems: List<TotoHistoryItem>)

    fun setTotoTypeSingle()

    fun showProgress()

    fun showOnexHeader(totoHistory: TotoHistory)

    fun updateSportBackground(sportId: Long)

    fun updateHeaderVisibility(isVisible: Boolean)
}
