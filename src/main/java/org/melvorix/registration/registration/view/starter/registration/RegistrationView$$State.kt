/*
 * Records RegistrationView calls as commands, each under its own method-name tag, so the latest
 * call of every method is replayed on reattach, while onError runs once.
 */
package org.melvorix.registration.registration.view.starter.registration

import com.melvorix.onexregistration.models.fields.RegistrationType
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [RegistrationView] strategy. */
class `RegistrationView$$State` : CommandViewState<RegistrationView>(), RegistrationView {

    /**
     * Each tag is separate. For example, setRegisterClickEnabled(false) then (true) replays only
     * true and leaves configureAdapter's last list in place.
     */
    private fun kept(tag: String, call: (RegistrationView) -> Unit) = command(tag, AddToEndSingleTagStrategy::class.java, call)

    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }
    override fun hideNavigationIcon() = kept("hideNavigationIcon") { it.hideNavigationIcon() }
    override fun setUnauthorizedBlocking(isBlockAuthStateChanged: Boolean) =
        kept("setUnauthorizedBlocking") { it.setUnauthorizedBlocking(isBlockAuthStateChanged) }
    override fun setRegisterClickEnabled(enabled: Boolean) = kept("setRegisterClickEnabled") { it.setRegisterClickEnabled(enabled) }
    override fun configureAdapter(regTypesList: List<RegistrationType>) = kept("configureAdapter") { it.configureAdapter(regTypesList) }
}
