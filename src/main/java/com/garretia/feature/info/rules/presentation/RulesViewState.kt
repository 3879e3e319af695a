/*
 * Stands between the presenter and the attached views as the RulesView they call. Each call wraps
 * its arguments in a command, records it in viewCommands under its strategy, and forwards it to
 * every attached view. With no view attached, the command stays recorded and is applied when a
 * view attaches. Each command's tag is its method name, so AddToEndSingleTagStrategy replaces an
 * earlier command of the same name.
 */
package com.garretia.feature.info.rules.presentation

import android.net.Uri
import com.garretia.domain.info.banners.models.RuleModel
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

class `RulesView$$State` : MvpViewState<RulesView>(), RulesView {
	override fun setContentLoading(contentIsLoading: Boolean) {
		val command = SetContentLoadingCommand(contentIsLoading)
		// beforeApply runs before the view check so the command is recorded even when nothing is
		// attached. For example, setContentLoading(true) and then (false) while detached leaves
		// only the false command, as both share the setContentLoading tag.
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}

		views.forEach { it.setContentLoading(contentIsLoading) }

		// afterApply lets the strategy act once the views have the command. A one-execution
		// command is removed here, so it is not replayed later.
		viewCommands.afterApply(command)
	}

	override fun openLink(link: String) {
		val command = OpenLinkCommand(link)
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}

		// If no view is attached, the link stays queued until the first attach, opens once and is
		// then dropped.
		views.forEach { it.openLink(link) }

		viewCommands.afterApply(command)
	}

	override fun showErrorAnimation(configLottie: EmptyViewModel) {
		val command = ShowErrorAnimationCommand(configLottie)
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}

		views.forEach { it.showErrorAnimation(configLottie) }

		viewCommands.afterApply(command)
	}

	override fun sendIntentAction(uri: Uri) {
		val command = SendIntentActionCommand(uri)
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}

		views.forEach { it.sendIntentAction(uri) }

		viewCommands.afterApply(command)
	}

	/**
	 * Hide uses its own tag, separate from showErrorAnimation, so both can stay queued. Replay
	 * follows the order of their latest calls. For example, show, hide, show leaves hide then
	 * show, and the error view ends up visible.
	 */
	override fun hideErrorAnimation() {
		val command = HideErrorAnimationCommand()
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}

		views.forEach { it.hideErrorAnimation() }

		viewCommands.afterApply(command)
	}

	override fun showRules(items: List<RuleModel>) {
		val command = ShowRulesCommand(items)
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}

		views.forEach { it.showRules(items) }

		viewCommands.afterApply(command)
	}

	/**
	 * onError runs as a one-execution command, so an error reaches a view once and is not shown
	 * again on reattach.
	 */
	override fun onError(error: Throwable) {
		val command = OnErrorCommand(error)
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}

		views.forEach { it.onError(error) }

		viewCommands.afterApply(command)
	}

	override fun openDeeplink(link: String) {
		val command = OpenDeeplinkCommand(link)
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}

		views.forEach { it.openDeeplink(link) }

		viewCommands.afterApply(command)
	}

	override fun sendDialAction(uri: Uri) {
		val command = SendDialActionCommand(uri)
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}

		views.forEach { it.sendDialAction(uri) }

		viewCommands.afterApply(command)
	}

	/**
	 * The first constructor argument is the tag the strategy matches on. apply repeats the
	 * original call on a view.
	 */
	inner class SetContentLoadingCommand(val contentIsLoading: Boolean) :
		ViewCommand<RulesView>("setContentLoading", AddToEndSingleTagStrategy::class.java) {
		override fun apply(view: RulesView) {
			view.setContentLoading(contentIsLoading)
		}
	}

	inner class OpenLinkCommand(val link: String) :
		ViewCommand<RulesView>("openLink", OneExecutionStateStrategy::class.java) {
		override fun apply(view: RulesView) {
			view.openLink(link)
		}
	}

	inner class ShowErrorAnimationCommand(val configLottie: EmptyViewModel) :
		ViewCommand<RulesView>("showErrorAnimation", AddToEndSingleTagStrategy::class.java) {
		override fun apply(view: RulesView) {
			view.showErrorAnimation(configLottie)
		}
	}

	inner class SendIntentActionCommand(val uri: Uri) :
		ViewCommand<RulesView>("sendIntentAction", OneExecutionStateStrategy::class.java) {
		override fun apply(view: RulesView) {
			view.sendIntentAction(uri)
		}
	}

	inner class HideErrorAnimationCommand :
		ViewCommand<RulesView>("hideErrorAnimation", AddToEndSingleTagStrategy::class.java) {
		override fun apply(view: RulesView) {
			view.hideErrorAnimation()
		}
	}

	/**
	 * Keeps the list it was given and replays that same reference on every reattach until a newer
	 * showRules replaces it.
	 */
	inner class ShowRulesCommand(val items: List<RuleModel>) :
		ViewCommand<RulesView>("showRules", AddToEndSingleTagStrategy::class.java) {
		override fun apply(view: RulesView) {
			view.showRules(items)
		}
	}

	inner class OnErrorCommand(val error: Throwable) :
		ViewCommand<RulesView>("onError", OneExecutionStateStrategy::class.java) {
		override fun apply(view: RulesView) {
			view.onError(error)
		}
	}

	inner class OpenDeeplinkCommand(val link: String) :
		ViewCommand<RulesView>("openDeeplink", OneExecutionStateStrategy::class.java) {
		override fun apply(view: RulesView) {
			view.openDeeplink(link)
		}
	}

	inner class SendDialActionCommand(val uri: Uri) :
		ViewCommand<RulesView>("sendDialAction", OneExecutionStateStrategy::class.java) {
		override fun apply(view: RulesView) {
			view.sendDialAction(uri)
		}
	}
}
