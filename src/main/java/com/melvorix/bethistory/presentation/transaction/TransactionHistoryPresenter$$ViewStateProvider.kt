/*
 * Hands Moxy a new TransactionView$$State on each call, the queue for commands sent to
 * TransactionView.
 */
package com.melvorix.bethistory.presentation.transaction

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TransactionHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `TransactionView$$State`()
}
