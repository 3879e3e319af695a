/*
 * Declares what PinLoginPresenter asks of the screen; setSubtitle is replayed to each new view,
 * and the other methods run once.
 */
package org.melvorix.registration.login.view

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The screen that sets the user's login. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PinLoginView : BaseNewView {

    /**
     * Called before showError when the server refuses the login.
     */
    fun showLoginInputError()

    fun showMessage(message: String)

    fun showError(message: String)

    fun showLoginSuccess()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSubtitle(text: String)
}
