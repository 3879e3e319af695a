/*
 * Lets Moxy create the FruitBlastView state object that FruitBlastPresenter's calls pass through.
 */
package com.melvorix.onexgames.features.fruitblast.presenters

import com.melvorix.onexgames.features.fruitblast.`FruitBlastView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FruitBlastPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `FruitBlastView$$State`()
}
