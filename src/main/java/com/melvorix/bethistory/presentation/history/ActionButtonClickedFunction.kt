/*
 * Calls the presenter's onActionButtonClicked each time it is invoked, passing nothing.
 */
package com.melvorix.bethistory.presentation.history

internal class ActionButtonClickedFunction(
    private val presenter: NewHistoryPresenter
) : Function0<Unit> {

    override fun invoke() {
        presenter.onActionButtonClicked()
    }

}
