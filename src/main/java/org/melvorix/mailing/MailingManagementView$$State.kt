/*
 * Sits between MailingManagementPresenter and its view. Each method passes a tag, a Moxy strategy
 * and the call to make on the view to command. The tags and strategies repeat the annotations on
 * MailingManagementView, so a change must be made in both places. With AddToEndSingleTagStrategy,
 * a new command drops the earlier one with the same tag.
 */
package org.melvorix.mailing

import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** Keeps each part's latest command under its tag for views that attach later; see [MailingManagementView]. */
class `MailingManagementView$$State` : CommandViewState<MailingManagementView>(), MailingManagementView {

    /**
     * OneExecutionStateStrategy: the error reaches the views attached now and is not kept, so a
     * view that attaches later does not see it again.
     */
    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }

    override fun showProgress(show: Boolean) =
        command("progress", AddToEndSingleTagStrategy::class.java) { it.showProgress(show) }

    /**
     * showSettingsContainer and hideContent share the content tag, so only the later one is
     * replayed; for example, hideContent followed by showSettingsContainer leaves only the show.
     */
    override fun showSettingsContainer() =
        command("content", AddToEndSingleTagStrategy::class.java) { it.showSettingsContainer() }

    override fun hideContent() =
        command("content", AddToEndSingleTagStrategy::class.java) { it.hideContent() }

    /**
     * showEmptyView and hideLoadError share the error tag, so hiding drops the stored empty view
     * together with its lottieConfig.
     */
    override fun showEmptyView(lottieConfig: EmptyViewModel) =
        command("error", AddToEndSingleTagStrategy::class.java) { it.showEmptyView(lottieConfig) }

    override fun hideLoadError() =
        command("error", AddToEndSingleTagStrategy::class.java) { it.hideLoadError() }

    override fun setMailConfirmed(confirmed: Boolean) =
        command("mailConfirmed", AddToEndSingleTagStrategy::class.java) { it.setMailConfirmed(confirmed) }

    override fun setSmsConfirmed(confirmed: Boolean) =
        command("smsConfirmed", AddToEndSingleTagStrategy::class.java) { it.setSmsConfirmed(confirmed) }

    override fun showPhoneAndMailActivated() =
        command("activation", AddToEndSingleTagStrategy::class.java) { it.showPhoneAndMailActivated() }

    /**
     * Three commands share mailHint: after showMailEmptyHint and then hideMailHints, a view
     * attaching later gets only hideMailHints.
     */
    override fun hideMailHints() =
        command("mailHint", AddToEndSingleTagStrategy::class.java) { it.hideMailHints() }

    override fun showMailEmptyHint() =
        command("mailHint", AddToEndSingleTagStrategy::class.java) { it.showMailEmptyHint() }

    override fun hideMailEmptyHint() =
        command("mailHint", AddToEndSingleTagStrategy::class.java) { it.hideMailEmptyHint() }

    override fun hidePhoneHints() =
        command("phoneHint", AddToEndSingleTagStrategy::class.java) { it.hidePhoneHints() }

    override fun showPhoneEmptyHint() =
        command("phoneHint", AddToEndSingleTagStrategy::class.java) { it.showPhoneEmptyHint() }

    override fun hidePhoneEmptyHint() =
        command("phoneHint", AddToEndSingleTagStrategy::class.java) { it.hidePhoneEmptyHint() }

    override fun showBetsSettings() =
        command("betsVisible", AddToEndSingleTagStrategy::class.java) { it.showBetsSettings() }

    override fun hideBetsSettings() =
        command("betsVisible", AddToEndSingleTagStrategy::class.java) { it.hideBetsSettings() }

    /**
     * bets and betsVisible are separate tags, so the checked state and the visibility are replayed
     * independently of each other.
     */
    override fun setBetsChecked(checked: Boolean) =
        command("bets", AddToEndSingleTagStrategy::class.java) { it.setBetsChecked(checked) }

    override fun showSmsSettings() =
        command("smsVisible", AddToEndSingleTagStrategy::class.java) { it.showSmsSettings() }

    override fun hideSmsSettings() =
        command("smsVisible", AddToEndSingleTagStrategy::class.java) { it.hideSmsSettings() }

    override fun setSmsChecked(checked: Boolean) =
        command("sms", AddToEndSingleTagStrategy::class.java) { it.setSmsChecked(checked) }

    /**
     * Here one tag covers both the checked state and hiding: a setDepositChecked sent after
     * hideDepositSettings replaces the hide among the kept commands. Events works the same way.
     */
    override fun setDepositChecked(checked: Boolean) =
        command("deposit", AddToEndSingleTagStrategy::class.java) { it.setDepositChecked(checked) }

    override fun hideDepositSettings() =
        command("deposit", AddToEndSingleTagStrategy::class.java) { it.hideDepositSettings() }

    override fun setEventsChecked(checked: Boolean) =
        command("events", AddToEndSingleTagStrategy::class.java) { it.setEventsChecked(checked) }

    override fun hideEventsSettings() =
        command("events", AddToEndSingleTagStrategy::class.java) { it.hideEventsSettings() }
}
