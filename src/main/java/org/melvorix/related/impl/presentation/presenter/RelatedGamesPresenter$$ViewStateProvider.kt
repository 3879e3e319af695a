/*
 * Gives the related-games presenter a fresh RelatedGamesView$$State on every getViewState call, to
 * record its view commands.
 */
package org.melvorix.related.impl.presentation.presenter

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.melvorix.related.impl.presentation.view.`RelatedGamesView$$State`

class `RelatedGamesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `RelatedGamesView$$State`()
}
