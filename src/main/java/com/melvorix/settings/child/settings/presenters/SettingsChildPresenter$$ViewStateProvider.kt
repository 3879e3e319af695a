/*
 * Gives Moxy the view state for SettingsChildPresenter, a new SettingsChildView.State on each
 * call.
 */
package com.melvorix.settings.child.settings.presenters

import com.melvorix.settings.child.settings.views.SettingsChildView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SettingsChildPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = SettingsChildView.State()
}
