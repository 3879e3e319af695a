/*
 * Defines what the callback-history screen can be told to do: show a new callback list, a
 * cancel-confirmation dialog or a success snackbar, each delivered only once.
 */
package com.garretia.feature.support.callback.presentation

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.recycler.multiple.MultipleItem

@StateStrategyType(OneExecutionStateStrategy::class)
interface CallbackHistoryView: BaseNewView {
    fun updateCallbackList(list: List<MultipleItem>)
    fun showSuccessCanceledCallbackSnackbar()
    fun showCancelRequestDialog()
}
