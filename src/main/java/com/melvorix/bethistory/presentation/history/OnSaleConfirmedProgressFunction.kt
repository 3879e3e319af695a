/*
 * Passes the Boolean progress flag unchanged to the view's showProgress.
 */
package com.melvorix.bethistory.presentation.history

internal class OnSaleConfirmedProgressFunction(
    private val view: NewHistoryView
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        view.showProgress(p1)
    }
}
