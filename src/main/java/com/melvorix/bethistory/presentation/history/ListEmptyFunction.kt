/*
 * Calls the presenter's onListIsEmpty each time it is invoked, passing nothing.
 */
package com.melvorix.bethistory.presentation.history

internal class ListEmptyFunction(
    private val presenter: NewHistoryPresenter
) : Function0<Unit> {
    override fun invoke() {
        presenter.onListIsEmpty()
    }
}
