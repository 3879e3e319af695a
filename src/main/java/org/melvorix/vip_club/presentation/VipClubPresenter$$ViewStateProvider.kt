/*
 * Hands Moxy a new VipClubView$$State each time it asks for one.
 */
package org.melvorix.vip_club.presentation

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `VipClubPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `VipClubView$$State`()
}
