/*
 * Keeps VipClubView commands so views that attach later can have them replayed. Each method wraps
 * its call in a command and records it with beforeApply. It then stops if no view is attached, or
 * else calls every attached view and reports afterApply. The strategy class and tag passed to each
 * command decide what stays stored. With AddToEndSingleStrategy, a new command replaces the
 * earlier one with the same tag, so only the latest progress, rules or empty-view state is
 * replayed. OneExecutionStateStrategy lets onError run once and then drops it.
 */
package org.melvorix.vip_club.presentation

import com.garretia.domain.info.vip_club.VipClubInfo
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

class `VipClubView$$State` : MvpViewState<VipClubView>(), VipClubView {

    /**
     * The tag "updateRules" is the key AddToEndSingleStrategy uses to replace an older rules
     * command.
     */
    inner class UpdateRulesCommand(
        val rules: List<VipClubInfo>,
    ) : ViewCommand<VipClubView>("updateRules", AddToEndSingleStrategy::class.java) {

        override fun apply(view: VipClubView) {
            view.updateRules(rules)
        }
    }

    override fun updateRules(rules: List<VipClubInfo>) {
        val command = UpdateRulesCommand(rules)

        // Recording comes before the view check, so a call made with no view attached is still
        // stored for replay.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateRules(rules)
        }

        // afterApply lets the strategy trim the stored queue once every attached view has run the
        // command.
        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand(
        val visible: Boolean,
    ) : ViewCommand<VipClubView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: VipClubView) {
            view.showProgress(visible)
        }
    }

    override fun showProgress(visible: Boolean) {
        val command = ShowProgressCommand(visible)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress(visible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowEmptyViewCommand(
        val emptyConfig: EmptyViewModel,
    ) : ViewCommand<VipClubView>("showEmptyView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: VipClubView) {
            view.showEmptyView(emptyConfig)
        }
    }

    override fun showEmptyView(emptyConfig: EmptyViewModel) {
        val command = ShowEmptyViewCommand(emptyConfig)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showEmptyView(emptyConfig)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Having no payload, this still replaces an earlier hideEmptyView command under the same tag.
     */
    inner class HideEmptyViewCommand : ViewCommand<VipClubView>("hideEmptyView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: VipClubView) {
            view.hideEmptyView()
        }
    }

    override fun hideEmptyView() {
        val command = HideEmptyViewCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideEmptyView()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy, an error already shown to a view is not replayed after
     * reattach. If no view is attached, it waits for the next one.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<VipClubView>("onError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: VipClubView) {
            view.onError(throwable)
        }
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onError(throwable)
        }

        viewCommands.afterApply(command)
    }
}
