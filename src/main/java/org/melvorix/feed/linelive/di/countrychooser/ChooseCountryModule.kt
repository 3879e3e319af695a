/*
 * Builds the filter interactor around a given repository and the country list adapter, whose item
 * clicks are forwarded to the presenter.
 */
package org.melvorix.feed.linelive.di.countrychooser

import betonyoursdata.BetOnYoursFilterRepository
import betonyoursdomain.BetOnYoursFilterInteractor
import org.melvorix.feed.linelive.presentation.betonyoursscreen.countrychooser.ChooseCountryAdapter
import org.melvorix.feed.linelive.presentation.betonyoursscreen.countrychooser.ChooseCountryPresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.IconsHelper

class ChooseCountryModule(val router: Router) {

    fun provideBetOnYoursFilter(betOnYoursFilterRepository: BetOnYoursFilterRepository): BetOnYoursFilterInteractor {
        // Each call creates a new interactor, so callers that need one shared instance must keep
        // the first result.
        return BetOnYoursFilterInteractor(betOnYoursFilterRepository)
    }

    fun provideChooseCountryAdapter(iconsHelperInterface: IconsHelper, presenter: ChooseCountryPresenter): ChooseCountryAdapter {
        // The lambda captures this presenter, so every click on an adapter item goes to that same
        // presenter's onItemClicked.
        return ChooseCountryAdapter(iconsHelperInterface) { presenter.onItemClicked(it) }
    }
}
