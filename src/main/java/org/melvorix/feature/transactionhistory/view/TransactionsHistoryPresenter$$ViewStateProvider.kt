/*
 * Gives Moxy the view state that queues view commands for TransactionsHistoryPresenter.
 */
package org.melvorix.feature.transactionhistory.view

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TransactionsHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `TransactionsHistoryView$$State`()
}
