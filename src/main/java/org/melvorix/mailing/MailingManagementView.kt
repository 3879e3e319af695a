/*
 * Declares what MailingManagementPresenter can tell the mailing settings screen, and how Moxy
 * keeps each call for a view that attaches later. MailingManagementView$$State implements these
 * methods and passes each strategy and tag by hand, so the annotations here and the arguments
 * there must be edited together. Methods that share a tag are alternatives for one part of the
 * screen: the last call wins.
 */
package org.melvorix.mailing

import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/**
 * The mailing settings as [MailingManagementPresenter] drives them. Each part keeps only its
 * latest state (one tag per switch, hint and container).
 */
interface MailingManagementView : BaseNewView {

    /**
     * progress has its own tag, so showing or hiding it never displaces the content or error
     * commands.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "progress")
    fun showProgress(show: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "content")
    fun showSettingsContainer()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "content")
    fun hideContent()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "error")
    fun showEmptyView(lottieConfig: EmptyViewModel)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "error")
    fun hideLoadError()

    /**
     * mailConfirmed and smsConfirmed are separate tags, so confirming one channel leaves the other
     * channel's replayed value in place.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "mailConfirmed")
    fun setMailConfirmed(confirmed: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "smsConfirmed")
    fun setSmsConfirmed(confirmed: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "activation")
    fun showPhoneAndMailActivated()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "mailHint")
    fun hideMailHints()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "mailHint")
    fun showMailEmptyHint()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "mailHint")
    fun hideMailEmptyHint()

    /**
     * hidePhoneHints, showPhoneEmptyHint and hidePhoneEmptyHint share one tag, so a view attaching
     * later receives only the last of them.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "phoneHint")
    fun hidePhoneHints()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "phoneHint")
    fun showPhoneEmptyHint()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "phoneHint")
    fun hidePhoneEmptyHint()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "betsVisible")
    fun showBetsSettings()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "betsVisible")
    fun hideBetsSettings()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "bets")
    fun setBetsChecked(checked: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "smsVisible")
    fun showSmsSettings()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "smsVisible")
    fun hideSmsSettings()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "sms")
    fun setSmsChecked(checked: Boolean)

    /**
     * deposit and events each tie a checked setter and a hide call to one tag, unlike bets and
     * sms, which keep visibility under a separate tag.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "deposit")
    fun setDepositChecked(checked: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "deposit")
    fun hideDepositSettings()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "events")
    fun setEventsChecked(checked: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "events")
    fun hideEventsSettings()
}
