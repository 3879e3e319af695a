/*
 * Stands between PinLoginPresenter and PinLoginView. The once helper queues a call with
 * OneExecutionStateStrategy, so an error or the success notice reaches a view a single time.
 */
package org.melvorix.registration.login.view

import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [PinLoginView] strategy. */
class `PinLoginView$$State` : CommandViewState<PinLoginView>(), PinLoginView {

    private fun once(tag: String, call: (PinLoginView) -> Unit) = command(tag, OneExecutionStateStrategy::class.java, call)

    override fun onError(throwable: Throwable) = once("onError") { it.onError(throwable) }
    override fun showLoginInputError() = once("showLoginInputError") { it.showLoginInputError() }
    override fun showMessage(message: String) = once("showMessage") { it.showMessage(message) }
    override fun showError(message: String) = once("showError") { it.showError(message) }
    override fun showLoginSuccess() = once("showLoginSuccess") { it.showLoginSuccess() }
    /**
     * setSubtitle is the one kept call: the latest subtitle replaces earlier ones under its tag
     * and is replayed to each view that attaches.
     */
    override fun setSubtitle(text: String) =
        command("setSubtitle", AddToEndSingleTagStrategy::class.java) { it.setSubtitle(text) }
}
