/*
 * Gives Moxy a new PersonalDataView$$State each time the presenter's view state is requested.
 */
package org.melvorix.personal

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PersonalDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `PersonalDataView$$State`()
}
