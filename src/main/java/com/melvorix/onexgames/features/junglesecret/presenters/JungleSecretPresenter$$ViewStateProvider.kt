/*
 * Supplies Moxy with a new `JungleSecretView$$State` whenever a view state is requested for this
 * presenter.
 */
package com.melvorix.onexgames.features.junglesecret.presenters

import com.melvorix.onexgames.features.junglesecret.`JungleSecretView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `JungleSecretPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `JungleSecretView$$State`()
}
