/*
 * Records RegistrationChoiceItemView calls as commands. The three list-state calls share the
 * "items" tag, so only the newest of them is replayed to a new view, while onError is delivered
 * once.
 */
package org.melvorix.registration.registration.view.starter.registration

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** Every call becomes a command under its [RegistrationChoiceItemView] strategy and tag. */
class `RegistrationChoiceItemView$$State` : CommandViewState<RegistrationChoiceItemView>(), RegistrationChoiceItemView {

    /**
     * With a shared tag, showItems followed by showEmptyView replays only the empty view, and a
     * later showAllItems would replace that.
     */
    private fun items(call: (RegistrationChoiceItemView) -> Unit) =
        command("items", AddToEndSingleTagStrategy::class.java, call)

    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun showAllItems() = items { it.showAllItems() }

    override fun showItems(items: List<RegistrationChoice>) = items { it.showItems(items) }

    override fun showEmptyView(lottieConfig: EmptyViewModel) = items { it.showEmptyView(lottieConfig) }
}
