/*
 * Supplies Moxy with a new BookOfRaView$$State on each getViewState call for the Book of Ra
 * presenter.
 */
package com.melvorix.onexgames.features.bookofra.presentation

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BookOfRaPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `BookOfRaView$$State`()
}
