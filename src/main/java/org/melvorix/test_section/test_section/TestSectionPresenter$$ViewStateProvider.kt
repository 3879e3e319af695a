/*
 * Supplies Moxy with a new TestSectionView$$State to hold the test section presenter's view
 * commands.
 */
package org.melvorix.test_section.test_section

import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TestSectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `TestSectionView$$State`()
}
