/*
 * Defines the commands a settings screen accepts and a State class that sits between callers and
 * the attached screens in Moxy's MVP setup. Each State method wraps its arguments in a matching
 * ViewCommand and hands it to viewCommands.beforeApply. If any view is attached, it then forwards
 * the call to every attached view and finishes with afterApply. The command queue and the set of
 * views are inherited from MvpViewState and are shared by all methods. Under
 * OneExecutionStateStrategy a command leaves the queue once delivered, so a call made while
 * nothing is attached waits and is replayed through the command's apply on the next attach.
 */
package com.melvorix.settings.child.settings.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import strategies.WaitDialogStrategy
import org.melvorix.domain.security.models.SecurityLevel
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * Sets the strategy used by every method of this interface that has no annotation of its own: a
 * command is queued, delivered once to the current or next attached view, then removed from the
 * queue.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SettingsChildView : BaseNewView {

    fun configureSocialView(isMenuXbetSocialEnabled: Boolean)

    fun showAuthenticator()

    fun showServerException(message: String)

    fun showCaptchaError()

    fun showAuthFailedExceptions()

    fun showNetworkError()

    fun showPhoneBindingDialog()

    fun successAuth()

    fun showPayoutError()

    fun configureAuthenticatorEnabled(isEnabled: Boolean)

    fun configureExtraSettings(isExtraSettingsMenuEnabled: Boolean)

    fun configureBalanceManagement(isBalanceManagementEnabled: Boolean)

    fun configureLogoutView(visible: Boolean)

    fun showAuthenticatorMigrationDialog()

    /**
     * configureQrSetting, setQrSwitch and configureQrSettingVisibility are three separate
     * commands; State keeps their relative call order on replay, so whichever a caller invokes
     * last sets the final state the view sees.
     */
    fun configureQrSetting(isOn: Boolean)

    fun showQrError(message: String)

    fun setQrSwitch(isChecked: Boolean)

    fun configureQrSettingVisibility(isVisible: Boolean)

    fun showUnauthorizedQrScanner(isEnabled: Boolean)

    fun configureQrScannerSetting(isVisible: Boolean)

    fun configureSecuritySetting(isNotificationEnabled: Boolean, isShowBackupCodeEnabled: Boolean)

    /**
     * hideSecurityLevel and showSecurityLevel are independent commands rather than one call with
     * an optional level, so a hide queued while detached is not cancelled by a later show; both
     * replay in call order.
     */
    fun hideSecurityLevel()

    fun showSecurityLevel(securityLevel: SecurityLevel)

    fun copyTextInBuffer(text: String)

    fun showTestSectionDialog()

    fun hideOneClickBetValue()

    /**
     * The amount arrives already as a string beside its currency symbol; State neither parses nor
     * reformats either value.
     */
    fun showOneClickBetValue(currencySymbol: String, betSumString: String)

    fun configureOneClickBetSetting(isSumEnterEnabled: Boolean, isAutoOneClickEnabled: Boolean)

    /**
     * The two flags stay separate through State and its command, so only the view receives both
     * and can decide how they combine.
     */
    fun configureMakeBetSetting(
        isSumEnterEnabledRemoteConfig: Boolean,
        isSumEnterEnabledUserInfo: Boolean
    )

    fun configureMailingSetting(isMailingEnabled: Boolean, isCountryIdEnabled: Boolean)

    fun configurePushSetting()

    fun showAppVersion(version: String)

    fun configureNightModeSetting(isNightSettingEnabled: Boolean)

    /**
     * The URL, the upgrade flag and linkId always travel in one command, so the view never
     * receives one of them without the other two.
     */
    fun showUpdater(url: String, needUpgrade: Boolean, linkId: Int)

    fun showNeedToUpdate()

    fun configureTestSection(isTestServerAllowed: Boolean)

    fun configureActualWorkingMirror(
        mirrorsIsAvailable: Boolean,
        skipMirrorsConfigUrl: Boolean,
        isRestoredProtoWorking: Boolean
    )

    fun openActualDomain(domain: String)

    fun showAlreadyUpdated()

    fun shareApp(shareText: String)

    fun shareEnabled(isCanShare: Boolean)

    fun showShareApp(show: Boolean)

    fun configureOnoboardingSection(isOnoboardingEnabled: Boolean)

    /**
     * showShimmerView and hideShimmerView form a pair of argument-free commands whose order, not a
     * stored flag, decides whether the shimmer ends up visible.
     */
    fun showShimmerView()

    fun hideShimmerView()

    /**
     * The size is a Double and State forwards it untouched, with no rounding or unit conversion on
     * the way.
     */
    fun showCache(cacheSize: Double)

    fun clearCache()

    fun showEmptyCache()

    fun showWarningOpenSiteDialog(singleBetGamesAvailable: Boolean, useCfView: Boolean)

    fun configureShakeSettings(shakeVisible: Boolean)

    fun configurePopularSettings(showMakeBetSettings: Boolean)

    fun configureProxySetting(enabled: Boolean)

    /**
     * The type is a bare Int; nothing in State checks its range, so any value reaches the view as
     * given.
     */
    fun configureCoefType(type: Int)

    fun configureAgreementHistorySection(enabled: Boolean)

    /**
     * showProxyAddress and hideProxyAddress are queued independently, so replay runs them in call
     * order instead of keeping only the latest.
     */
    fun showProxyAddress(proxyAddress: String)

    fun hideProxyAddress()

    fun showShareByQrCode(enabled: Boolean)

    fun showAppInfo(appVersion: String, appNumber: String)

    /** The host's blocking progress; the screen itself shows its shimmer while it loads. */
    @StateStrategyType(WaitDialogStrategy::class)
    fun showWaitDialog(show: Boolean)

    // Records each command and forwards it to every attached view.
    class State : MvpViewState<SettingsChildView>(), SettingsChildView {

        override fun configureSocialView(isMenuXbetSocialEnabled: Boolean) {
            // A new command object is built on each call and captures the flag now, so a later
            // replay applies this value even if the caller's state has since changed.
            val command = ConfigureSocialViewCommand(isMenuXbetSocialEnabled)
            // Runs before the view check on purpose: under OneExecutionStateStrategy this appends
            // the command to the queue, so the call survives when no view is attached.
            viewCommands.beforeApply(command)

            // With no view attached, the method stops here and skips afterApply, which leaves the
            // command queued; Moxy applies it when a view attaches and drops it afterwards.
            if (hasNotView()) return

            // Each attached view gets the call, so two attached views mean two deliveries, while
            // the one queued command below is removed only once.
            for (view in views) {
                view.configureSocialView(isMenuXbetSocialEnabled)
            }

            // Reached only when views were present. Under OneExecutionStateStrategy it takes this
            // command back out of the queue, so a later attach does not deliver it a second time.
            viewCommands.afterApply(command)
        }

        // Takes no arguments, yet two calls while detached queue two distinct
        // ShowAuthenticatorCommand objects, so the next attach runs showAuthenticator twice in a
        // row.
        override fun showAuthenticator() {
            val command = ShowAuthenticatorCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showAuthenticator()
            }

            viewCommands.afterApply(command)
        }

        // showWaitDialog is the only command here built with WaitDialogStrategy, so how it is kept or replaced
        // across attaches is decided by that strategy, not by OneExecutionStateStrategy.
        override fun showWaitDialog(show: Boolean) {
            val command = ShowWaitDialogCommand(show)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showWaitDialog(show)
            }

            viewCommands.afterApply(command)
        }

        // onError is inherited from BaseNewView. OnErrorCommand holds the throwable until the
        // command is delivered, so an error raised while no view is attached surfaces on the next
        // attach.
        override fun onError(throwable: Throwable) {
            // The throwable object itself is stored rather than its message, so a replayed error
            // reaches the view with its original type and stack trace.
            val command = OnErrorCommand(throwable)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.onError(throwable)
            }

            // Runs only after delivery and drops the stored throwable from the queue, so a further
            // attach does not report the same error again.
            viewCommands.afterApply(command)
        }

        // The message is captured in the command at call time, so a replay after reattach shows
        // exactly the text passed here.
        override fun showServerException(message: String) {
            val command = ShowServerExceptionCommand(message)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showServerException(message)
            }

            viewCommands.afterApply(command)
        }

        // First of a run of argument-free error commands (captcha, auth failure, network, payout).
        // Each call builds a fresh instance, so three network errors raised while detached replay
        // as three separate calls.
        override fun showCaptchaError() {
            val command = ShowCaptchaErrorCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showCaptchaError()
            }

            viewCommands.afterApply(command)
        }

        override fun showAuthFailedExceptions() {
            val command = ShowAuthFailedExceptionsCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showAuthFailedExceptions()
            }

            viewCommands.afterApply(command)
        }

        // Like the other error commands, this one is delivered once; a view attached after
        // delivery gets no copy of it from the queue.
        override fun showNetworkError() {
            val command = ShowNetworkErrorCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showNetworkError()
            }

            viewCommands.afterApply(command)
        }

        // If this is called while detached, the phone binding dialog opens on the next attach and
        // is not requested again after that.
        override fun showPhoneBindingDialog() {
            val command = ShowPhoneBindingDialogCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showPhoneBindingDialog()
            }

            viewCommands.afterApply(command)
        }

        // Queued like the error commands, so a success and an error raised while detached replay
        // in the order they were called, and the view handles the later one last.
        override fun successAuth() {
            val command = SuccessAuthCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.successAuth()
            }

            viewCommands.afterApply(command)
        }

        override fun showPayoutError() {
            val command = ShowPayoutErrorCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showPayoutError()
            }

            viewCommands.afterApply(command)
        }

        // The flag travels in ConfigureAuthenticatorEnabledCommand. Because the strategy drops a
        // command after one delivery, a view attached after that gets no copy from the queue and
        // relies on the caller sending the flag again.
        override fun configureAuthenticatorEnabled(isEnabled: Boolean) {
            val command = ConfigureAuthenticatorEnabledCommand(isEnabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureAuthenticatorEnabled(isEnabled)
            }

            viewCommands.afterApply(command)
        }

        // Same queue, forward and remove sequence for the extra-settings flag; the value seen on
        // replay is the one passed in this call.
        override fun configureExtraSettings(isExtraSettingsMenuEnabled: Boolean) {
            val command = ConfigureExtraSettingsCommand(isExtraSettingsMenuEnabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureExtraSettings(isExtraSettingsMenuEnabled)
            }

            viewCommands.afterApply(command)
        }

        override fun configureBalanceManagement(isBalanceManagementEnabled: Boolean) {
            val command = ConfigureBalanceManagementCommand(isBalanceManagementEnabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureBalanceManagement(isBalanceManagementEnabled)
            }

            viewCommands.afterApply(command)
        }

        // visible is passed straight through. A true and then a false sent while detached both
        // replay, leaving the last one, false, in effect.
        override fun configureLogoutView(visible: Boolean) {
            val command = ConfigureLogoutViewCommand(visible)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureLogoutView(visible)
            }

            viewCommands.afterApply(command)
        }

        // Dialog request with no data; when sent while detached it waits in the queue, so the
        // dialog can appear well after the call that asked for it.
        override fun showAuthenticatorMigrationDialog() {
            val command = ShowAuthenticatorMigrationDialogCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showAuthenticatorMigrationDialog()
            }

            viewCommands.afterApply(command)
        }

        // isOn is captured per call and queued separately from the switch and visibility commands,
        // which may be interleaved with it in any order.
        override fun configureQrSetting(isOn: Boolean) {
            val command = ConfigureQrSettingCommand(isOn)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureQrSetting(isOn)
            }

            viewCommands.afterApply(command)
        }

        // The error text is stored with the command and shown on the next attach if no view is
        // present now.
        override fun showQrError(message: String) {
            val command = ShowQrErrorCommand(message)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showQrError(message)
            }

            viewCommands.afterApply(command)
        }

        // Only forwards isChecked; nothing here compares it with the value given to
        // configureQrSetting, so if both are queued, the later call decides the final switch
        // state.
        override fun setQrSwitch(isChecked: Boolean) {
            val command = SetQrSwitchCommand(isChecked)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.setQrSwitch(isChecked)
            }

            viewCommands.afterApply(command)
        }

        // Visibility is a command of its own, so hiding the QR setting does not discard QR
        // commands already queued before it.
        override fun configureQrSettingVisibility(isVisible: Boolean) {
            val command = ConfigureQrSettingVisibilityCommand(isVisible)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureQrSettingVisibility(isVisible)
            }

            viewCommands.afterApply(command)
        }

        // The flag is captured now and reaches the view once, either immediately or on the next
        // attach.
        override fun showUnauthorizedQrScanner(isEnabled: Boolean) {
            val command = ShowUnauthorizedQrScannerCommand(isEnabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showUnauthorizedQrScanner(isEnabled)
            }

            viewCommands.afterApply(command)
        }

        // Forwarded unchanged; this scanner setting is queued independently of the
        // unauthorized-scanner command above it.
        override fun configureQrScannerSetting(isVisible: Boolean) {
            val command = ConfigureQrScannerSettingCommand(isVisible)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureQrScannerSetting(isVisible)
            }

            viewCommands.afterApply(command)
        }

        // Both flags go into the command in this order, notification first and backup code second,
        // and reach the view in the same order, so swapping arguments at a call site swaps their
        // meaning.
        override fun configureSecuritySetting(
            isNotificationEnabled: Boolean,
            isShowBackupCodeEnabled: Boolean
        ) {
            val command =
                ConfigureSecuritySettingCommand(isNotificationEnabled, isShowBackupCodeEnabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureSecuritySetting(isNotificationEnabled, isShowBackupCodeEnabled)
            }

            viewCommands.afterApply(command)
        }

        // Example: hideSecurityLevel() then showSecurityLevel(level) while detached queue two
        // commands; the attach replays hide, then show, ending with the level shown.
        override fun hideSecurityLevel() {
            val command = HideSecurityLevelCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.hideSecurityLevel()
            }

            viewCommands.afterApply(command)
        }

        // The SecurityLevel is held by the command until it is applied, so the view on replay
        // receives the object that was passed here.
        override fun showSecurityLevel(securityLevel: SecurityLevel) {
            val command = ShowSecurityLevelCommand(securityLevel)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showSecurityLevel(securityLevel)
            }

            viewCommands.afterApply(command)
        }

        // The text is captured now; if no view is attached, the copy happens only when a view next
        // attaches.
        override fun copyTextInBuffer(text: String) {
            val command = CopyTextInBufferCommand(text)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.copyTextInBuffer(text)
            }

            viewCommands.afterApply(command)
        }

        // Argument-free dialog request; several calls while detached replay as several dialog
        // requests, one per call.
        override fun showTestSectionDialog() {
            val command = ShowTestSectionDialogCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showTestSectionDialog()
            }

            viewCommands.afterApply(command)
        }

        // Counterpart of showOneClickBetValue; like the security level pair, the two never cancel
        // each other in the queue.
        override fun hideOneClickBetValue() {
            val command = HideOneClickBetValueCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.hideOneClickBetValue()
            }

            viewCommands.afterApply(command)
        }

        // Both strings are stored as passed, currency symbol first and formatted amount second,
        // and reach the view in that order.
        override fun showOneClickBetValue(currencySymbol: String, betSumString: String) {
            val command = ShowOneClickBetValueCommand(currencySymbol, betSumString)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showOneClickBetValue(currencySymbol, betSumString)
            }

            viewCommands.afterApply(command)
        }

        // Two flags in a fixed order, sum entry then auto one-click, are copied into the command
        // and out to each view in that order.
        override fun configureOneClickBetSetting(
            isSumEnterEnabled: Boolean,
            isAutoOneClickEnabled: Boolean
        ) {
            val command =
                ConfigureOneClickBetSettingCommand(isSumEnterEnabled, isAutoOneClickEnabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureOneClickBetSetting(isSumEnterEnabled, isAutoOneClickEnabled)
            }

            viewCommands.afterApply(command)
        }

        // The two flags stay distinct down to the view, and replay delivers the pair given in this
        // call, never a mix of values from different calls.
        override fun configureMakeBetSetting(
            isSumEnterEnabledRemoteConfig: Boolean,
            isSumEnterEnabledUserInfo: Boolean
        ) {
            val command = ConfigureMakeBetSettingCommand(
                isSumEnterEnabledRemoteConfig,
                isSumEnterEnabledUserInfo
            )
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureMakeBetSetting(
                    isSumEnterEnabledRemoteConfig,
                    isSumEnterEnabledUserInfo
                )
            }

            viewCommands.afterApply(command)
        }

        // The command's fields are named isMail and isMailRu, but they receive isMailingEnabled
        // and isCountryIdEnabled by position; changing either side must keep that pairing.
        override fun configureMailingSetting(isMailingEnabled: Boolean, isCountryIdEnabled: Boolean) {
            val command = ConfigureMailingSettingCommand(isMailingEnabled, isCountryIdEnabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureMailingSetting(isMailingEnabled, isCountryIdEnabled)
            }

            viewCommands.afterApply(command)
        }

        // Takes no arguments, so each call queues a distinct command; two calls while detached
        // configure push settings twice on attach.
        override fun configurePushSetting() {
            val command = ConfigurePushSettingCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configurePushSetting()
            }

            viewCommands.afterApply(command)
        }

        // The version string is stored as given and shown on the current view or on the next
        // attach.
        override fun showAppVersion(version: String) {
            val command = ShowAppVersionCommand(version)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showAppVersion(version)
            }

            viewCommands.afterApply(command)
        }

        // The night-mode flag is forwarded once; a view recreated after delivery needs a new call
        // to receive it.
        override fun configureNightModeSetting(isNightSettingEnabled: Boolean) {
            val command = ConfigureNightModeSettingCommand(isNightSettingEnabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureNightModeSetting(isNightSettingEnabled)
            }

            viewCommands.afterApply(command)
        }

        // url, needUpgrade and linkId are packed into one command, so replay calls showUpdater
        // with all three values from this same call.
        override fun showUpdater(url: String, needUpgrade: Boolean, linkId: Int) {
            val command = ShowUpdaterCommand(url, needUpgrade, linkId)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showUpdater(url, needUpgrade, linkId)
            }

            viewCommands.afterApply(command)
        }

        // showNeedToUpdate and showAlreadyUpdated are separate argument-free commands; if both are
        // queued while detached, both replay in call order.
        override fun showNeedToUpdate() {
            val command = ShowNeedToUpdateCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showNeedToUpdate()
            }

            viewCommands.afterApply(command)
        }

        // isTestServerAllowed is forwarded as is; showTestSectionDialog is a separate command and
        // is not gated by this flag here.
        override fun configureTestSection(isTestServerAllowed: Boolean) {
            val command = ConfigureTestSectionCommand(isTestServerAllowed)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureTestSection(isTestServerAllowed)
            }

            viewCommands.afterApply(command)
        }

        // Three booleans are kept in declaration order through the command and the view call; for
        // example (true, false, true) reaches the view as mirrorsIsAvailable true,
        // skipMirrorsConfigUrl false and isRestoredProtoWorking true.
        override fun configureActualWorkingMirror(
            mirrorsIsAvailable: Boolean,
            skipMirrorsConfigUrl: Boolean,
            isRestoredProtoWorking: Boolean
        ) {
            val command = ConfigureActualWorkingMirrorCommand(
                mirrorsIsAvailable,
                skipMirrorsConfigUrl,
                isRestoredProtoWorking
            )
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureActualWorkingMirror(
                    mirrorsIsAvailable,
                    skipMirrorsConfigUrl,
                    isRestoredProtoWorking
                )
            }

            viewCommands.afterApply(command)
        }

        // The domain is stored in the command; if no view is attached, opening it waits until the
        // next attach.
        override fun openActualDomain(domain: String) {
            val command = OpenActualDomainCommand(domain)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.openActualDomain(domain)
            }

            viewCommands.afterApply(command)
        }

        override fun showAlreadyUpdated() {
            val command = ShowAlreadyUpdatedCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showAlreadyUpdated()
            }

            viewCommands.afterApply(command)
        }

        // shareApp carries the text, while shareEnabled and showShareApp carry flags; the three
        // are queued independently and replay in call order.
        override fun shareApp(shareText: String) {
            val command = ShareAppCommand(shareText)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.shareApp(shareText)
            }

            viewCommands.afterApply(command)
        }

        // The flag is delivered once, so a view attached later learns it only if the caller sends
        // it again.
        override fun shareEnabled(isCanShare: Boolean) {
            val command = ShareEnabledCommand(isCanShare)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.shareEnabled(isCanShare)
            }

            viewCommands.afterApply(command)
        }

        // show is passed through unchanged; a true then false while detached replay in that order.
        override fun showShareApp(show: Boolean) {
            val command = ShowShareAppCommand(show)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showShareApp(show)
            }

            viewCommands.afterApply(command)

        }

        // The flag is captured in ConfigureOnoboardingSectionCommand and forwarded once, like the
        // other configure calls.
        override fun configureOnoboardingSection(isOnoboardingEnabled: Boolean) {
            val command = ConfigureOnoboardingSectionCommand(isOnoboardingEnabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureOnoboardingSection(isOnoboardingEnabled)
            }

            viewCommands.afterApply(command)
        }

        // Example: showShimmerView() then hideShimmerView() while detached queue two commands; the
        // next attach shows the shimmer and then hides it, ending hidden.
        override fun showShimmerView() {
            val command = ShowShimmerViewCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showShimmerView()
            }

            viewCommands.afterApply(command)
        }

        override fun hideShimmerView() {
            val command = HideShimmerViewCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.hideShimmerView()
            }

            viewCommands.afterApply(command)
        }

        // Example: showCache(1.5) and then showCache(2.0) while detached queue two commands; on
        // attach the view receives 1.5, then 2.0, leaving 2.0 shown.
        override fun showCache(cacheSize: Double) {
            val command = ShowCacheCommand(cacheSize)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showCache(cacheSize)
            }

            viewCommands.afterApply(command)
        }

        // clearCache and showEmptyCache are distinct commands; the queue keeps whatever order
        // callers use for them.
        override fun clearCache() {
            val command = ClearCacheCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.clearCache()
            }

            viewCommands.afterApply(command)
        }

        override fun showEmptyCache() {
            val command = ShowEmptyCacheCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showEmptyCache()
            }

            viewCommands.afterApply(command)
        }

        // Both flags are stored in order, and the dialog request is delivered once, to the current
        // views or to the next one to attach.
        override fun showWarningOpenSiteDialog(singleBetGamesAvailable: Boolean, useCfView: Boolean) {
            val command = ShowWarningOpenSiteDialogCommand(singleBetGamesAvailable, useCfView)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showWarningOpenSiteDialog(singleBetGamesAvailable, useCfView)
            }

            viewCommands.afterApply(command)
        }

        // shakeVisible is captured per call; repeated calls while detached each replay in turn,
        // and the last one sets the final value.
        override fun configureShakeSettings(shakeVisible: Boolean) {
            val command = ConfigureShakeSettingsCommand(shakeVisible)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureShakeSettings(shakeVisible)
            }

            viewCommands.afterApply(command)
        }

        // showMakeBetSettings is forwarded as given; it is queued separately from
        // configureMakeBetSetting and has no link to it here.
        override fun configurePopularSettings(showMakeBetSettings: Boolean) {
            val command = ConfigurePopularSettingsCommand(showMakeBetSettings)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configurePopularSettings(showMakeBetSettings)
            }

            viewCommands.afterApply(command)
        }

        override fun configureProxySetting(enabled: Boolean) {
            val command = ConfigureProxySettingCommand(enabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureProxySetting(enabled)
            }

            viewCommands.afterApply(command)
        }

        // For example configureCoefType(2) sent while detached replays on attach as
        // configureCoefType(2), with no mapping or validation in between.
        override fun configureCoefType(type: Int) {
            val command = ConfigureCoefTypeCommand(type)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureCoefType(type)
            }

            viewCommands.afterApply(command)
        }

        // The flag is forwarded unchanged and dropped from the queue after one delivery.
        override fun configureAgreementHistorySection(enabled: Boolean) {
            val command = ConfigureAgreementHistorySectionCommand(enabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.configureAgreementHistorySection(enabled)
            }

            viewCommands.afterApply(command)
        }

        // The address string is stored per call; with hideProxyAddress being its own command, a
        // show followed by a hide while detached replays both and ends hidden.
        override fun showProxyAddress(proxyAddress: String) {
            val command = ShowProxyAddressCommand(proxyAddress)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showProxyAddress(proxyAddress)
            }

            viewCommands.afterApply(command)
        }

        override fun hideProxyAddress() {
            val command = HideProxyAddressCommand()
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.hideProxyAddress()
            }

            viewCommands.afterApply(command)
        }

        // enabled is forwarded as given and queued apart from the share commands above.
        override fun showShareByQrCode(enabled: Boolean) {
            val command = ShowShareByQrCodeCommand(enabled)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showShareByQrCode(enabled)
            }

            viewCommands.afterApply(command)
        }

        // appVersion and appNumber are two strings kept in this order; swapping them at a call
        // site would swap what the view receives in each parameter.
        override fun showAppInfo(appVersion: String, appNumber: String) {
            val command = ShowAppInfoCommand(appVersion, appNumber)
            viewCommands.beforeApply(command)

            if (hasNotView()) return

            for (view in views) {
                view.showAppInfo(appVersion, appNumber)
            }

            viewCommands.afterApply(command)
        }

        // Holds the flag for replay and declares WaitDialogStrategy, which matches the strategy
        // annotation on showWaitDialog in the interface.
        class ShowWaitDialogCommand(val show: Boolean) :
            ViewCommand<SettingsChildView>("showWaitDialog", WaitDialogStrategy::class.java) {
            /**
             * apply is how the queue replays a stored call on a newly attached view: it repeats
             * the original method with the values saved in the command.
             */
            override fun apply(view: SettingsChildView) {
                view.showWaitDialog(show)
            }
        }

        // The tag passed to ViewCommand is the method name, as in every command class here, paired
        // with the strategy the interface gives that method.
        class OnErrorCommand(val throwable: Throwable) :
            ViewCommand<SettingsChildView>("onError", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.onError(throwable)
            }
        }

        class ShowServerExceptionCommand(val message: String) :
            ViewCommand<SettingsChildView>("showServerException", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showServerException(message)
            }
        }

        // Argument-free commands like this hold no data; only their tag and strategy set them
        // apart, and every call still creates its own instance.
        class ShowCaptchaErrorCommand :
            ViewCommand<SettingsChildView>("showCaptchaError", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showCaptchaError()
            }
        }

        class ShowAuthFailedExceptionsCommand :
            ViewCommand<SettingsChildView>("showAuthFailedExceptions", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showAuthFailedExceptions()
            }
        }

        class ShowNetworkErrorCommand :
            ViewCommand<SettingsChildView>("showNetworkError", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showNetworkError()
            }
        }

        class ShowPhoneBindingDialogCommand :
            ViewCommand<SettingsChildView>("showPhoneBindingDialog", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showPhoneBindingDialog()
            }
        }

        class SuccessAuthCommand :
            ViewCommand<SettingsChildView>("successAuth", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.successAuth()
            }
        }

        class ShowPayoutErrorCommand :
            ViewCommand<SettingsChildView>("showPayoutError", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showPayoutError()
            }
        }

        // Tag and strategy must agree with the interface method; this one pairs
        // configureExtraSettings with OneExecutionStateStrategy, the interface default.
        class ConfigureExtraSettingsCommand(val isExtraSettingsMenuEnabled: Boolean) : ViewCommand<SettingsChildView>("configureExtraSettings", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureExtraSettings(isExtraSettingsMenuEnabled)
            }
        }

        class ConfigureBalanceManagementCommand(val isBalanceManagementEnabled: Boolean) :
            ViewCommand<SettingsChildView>("configureBalanceManagement", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureBalanceManagement(isBalanceManagementEnabled)
            }
        }

        class ConfigureLogoutViewCommand(val visible: Boolean) :
            ViewCommand<SettingsChildView>("configureLogoutView", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureLogoutView(visible)
            }
        }

        // The single flag is a val, fixed at construction, so applying the command later cannot
        // see a newer value.
        class ConfigureQrSettingCommand(val isOn: Boolean) :
            ViewCommand<SettingsChildView>("configureQrSetting", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureQrSetting(isOn)
            }
        }

        class ShowQrErrorCommand(val message: String) :
            ViewCommand<SettingsChildView>("showQrError", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showQrError(message)
            }
        }

        // Replays setQrSwitch with the stored isChecked; it does not consult configureQrSetting's
        // command even if both are queued.
        class SetQrSwitchCommand(val isChecked: Boolean) :
            ViewCommand<SettingsChildView>("setQrSwitch", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.setQrSwitch(isChecked)
            }
        }

        class ConfigureQrSettingVisibilityCommand(val isVisible: Boolean) :
            ViewCommand<SettingsChildView>("configureQrSettingVisibility", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureQrSettingVisibility(isVisible)
            }
        }

        class ShowUnauthorizedQrScannerCommand(val isEnabled: Boolean) :
            ViewCommand<SettingsChildView>("showUnauthorizedQrScanner", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showUnauthorizedQrScanner(isEnabled)
            }
        }

        class ConfigureQrScannerSettingCommand(val isVisible: Boolean) : ViewCommand<SettingsChildView>("configureQrScannerSetting", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureQrScannerSetting(isVisible)
            }
        }

        // Stores both flags as vals in the same order the view method takes them, so apply can
        // pass them straight through.
        class ConfigureSecuritySettingCommand(val isNotificationEnabled: Boolean, val isShowBackupCodeEnabled: Boolean) : ViewCommand<SettingsChildView>("configureSecuritySetting", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureSecuritySetting(isNotificationEnabled, isShowBackupCodeEnabled)
            }
        }

        class HideSecurityLevelCommand :
            ViewCommand<SettingsChildView>("hideSecurityLevel", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.hideSecurityLevel()
            }
        }

        // The SecurityLevel is held as a val until the command is applied on a view.
        class ShowSecurityLevelCommand(val securityLevel: SecurityLevel) :
            ViewCommand<SettingsChildView>("showSecurityLevel", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showSecurityLevel(securityLevel)
            }
        }

        class ConfigureSocialViewCommand(val isMenuXbetSocialEnabled: Boolean) : ViewCommand<SettingsChildView>("configureSocialView", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureSocialView(isMenuXbetSocialEnabled)
            }
        }

        class ShowShareByQrCodeCommand(val enabled: Boolean) :
            ViewCommand<SettingsChildView>("showShareByQrCode", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showShareByQrCode(enabled)
            }
        }

        // Arguments are split over lines, but the tag and strategy follow the same pattern as the
        // single-line commands.
        class ShowAuthenticatorMigrationDialogCommand : ViewCommand<SettingsChildView>(
            "showAuthenticatorMigrationDialog",
            OneExecutionStateStrategy::class.java
        ) {
            override fun apply(view: SettingsChildView) {
                view.showAuthenticatorMigrationDialog()
            }
        }

        class ConfigureAuthenticatorEnabledCommand(val isEnabled: Boolean) : ViewCommand<SettingsChildView>(
            "configureAuthenticatorEnabled",
            OneExecutionStateStrategy::class.java
        ) {
            override fun apply(view: SettingsChildView) {
                view.configureAuthenticatorEnabled(isEnabled)
            }
        }

        class ShowAuthenticatorCommand :
            ViewCommand<SettingsChildView>("showAuthenticator", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showAuthenticator()
            }
        }


        // Replay copies the stored text, so the clipboard action happens when the command is
        // applied, not when it was created.
        class CopyTextInBufferCommand(val text: String) :
            ViewCommand<SettingsChildView>("copyTextInBuffer", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.copyTextInBuffer(text)
            }
        }

        class ShowTestSectionDialogCommand :
            ViewCommand<SettingsChildView>("showTestSectionDialog", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showTestSectionDialog()
            }
        }

        class HideShimmerViewCommand :
            ViewCommand<SettingsChildView>("hideShimmerView", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.hideShimmerView()
            }
        }

        class ShowShimmerViewCommand :
            ViewCommand<SettingsChildView>("showShimmerView", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showShimmerView()
            }
        }

        class ClearCacheCommand :
            ViewCommand<SettingsChildView>("clearCache", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.clearCache()
            }
        }

        class ShowEmptyCacheCommand :
            ViewCommand<SettingsChildView>("showEmptyCache", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showEmptyCache()
            }
        }

        // cacheSize is a Double held for replay and passed to showCache with no conversion.
        class ShowCacheCommand(val cacheSize: Double) :
            ViewCommand<SettingsChildView>("showCache", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showCache(cacheSize)
            }
        }

        // Keeps both dialog flags in their declared order so apply passes them to the view exactly
        // as they were given.
        class ShowWarningOpenSiteDialogCommand(
            val singleBetGamesAvailable: Boolean,
            val useCfView: Boolean
        ) : ViewCommand<SettingsChildView>("showWarningOpenSiteDialog", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showWarningOpenSiteDialog(singleBetGamesAvailable, useCfView)
            }
        }

        class ShowAppInfoCommand(val appVersion: String, val appNumber: String) :
            ViewCommand<SettingsChildView>("showAppInfo", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showAppInfo(appVersion, appNumber)
            }
        }

        class ShowAppVersionCommand(val version: String) :
            ViewCommand<SettingsChildView>("showAppVersion", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showAppVersion(version)
            }
        }

        // Replays all three stored values in the order showUpdater declares them: url,
        // needUpgrade, linkId.
        class ShowUpdaterCommand(val url: String, val needUpgrade: Boolean, val linkId: Int) :
            ViewCommand<SettingsChildView>("showUpdater", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showUpdater(url, needUpgrade, linkId)
            }
        }

        class ShowNeedToUpdateCommand :
            ViewCommand<SettingsChildView>("showNeedToUpdate", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showNeedToUpdate()
            }
        }

        class ShowAlreadyUpdatedCommand :
            ViewCommand<SettingsChildView>("showAlreadyUpdated", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showAlreadyUpdated()
            }
        }

        class ShareEnabledCommand(val isCanShare: Boolean) :
            ViewCommand<SettingsChildView>("shareEnabled", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.shareEnabled(isCanShare)
            }
        }

        // shareText is kept until apply, so the share action runs when the command reaches a view.
        class ShareAppCommand(val shareText: String) :
            ViewCommand<SettingsChildView>("shareApp", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.shareApp(shareText)
            }
        }

        class ShowShareAppCommand(val show: Boolean) :
            ViewCommand<SettingsChildView>("showShareApp", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showShareApp(show)
            }
        }

        class OpenActualDomainCommand(val domain: String) :
            ViewCommand<SettingsChildView>("openActualDomain", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.openActualDomain(domain)
            }
        }

        class HideProxyAddressCommand :
            ViewCommand<SettingsChildView>("hideProxyAddress", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.hideProxyAddress()
            }
        }

        // proxyAddress is held as a val, and apply sends it to showProxyAddress unchanged.
        class ShowProxyAddressCommand(val proxyAddress: String) :
            ViewCommand<SettingsChildView>("showProxyAddress", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showProxyAddress(proxyAddress)
            }
        }

        class ConfigureOnoboardingSectionCommand(val isOnoboardingEnabled: Boolean) : ViewCommand<SettingsChildView>("configureOnoboardingSection", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureOnoboardingSection(isOnoboardingEnabled)
            }
        }

        class ConfigureShakeSettingsCommand(val shakeVisible: Boolean) :
            ViewCommand<SettingsChildView>("configureShakeSettings", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureShakeSettings(shakeVisible)
            }
        }

        class ConfigurePopularSettingsCommand(val showMakeBetSettings: Boolean) :
            ViewCommand<SettingsChildView>("configurePopularSettings", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configurePopularSettings(showMakeBetSettings)
            }
        }

        class ConfigureProxySettingCommand(val enabled: Boolean) :
            ViewCommand<SettingsChildView>("configureProxySetting", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureProxySetting(enabled)
            }
        }

        // The stored Int is applied as is; this class has no mapping from number to meaning.
        class ConfigureCoefTypeCommand(val type: Int) :
            ViewCommand<SettingsChildView>("configureCoefType", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureCoefType(type)
            }
        }

        class ConfigureAgreementHistorySectionCommand(val enabled: Boolean) :
            ViewCommand<SettingsChildView>("configureAgreementHistorySection", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureAgreementHistorySection(enabled)
            }
        }

        class ConfigureTestSectionCommand(val isTestServerAllowed: Boolean) :
            ViewCommand<SettingsChildView>("configureTestSection", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureTestSection(isTestServerAllowed)
            }
        }

        // Three vals in constructor order, mirrorsIsAvailable, skipMirrorsConfigUrl and
        // isRestoredProtoWorking, are passed back to the view in the same order.
        class ConfigureActualWorkingMirrorCommand(
            val mirrorsIsAvailable: Boolean,
            val skipMirrorsConfigUrl: Boolean,
            val isRestoredProtoWorking: Boolean
        ) : ViewCommand<SettingsChildView>("configureActualWorkingMirror", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureActualWorkingMirror(
                    mirrorsIsAvailable,
                    skipMirrorsConfigUrl,
                    isRestoredProtoWorking
                )
            }
        }

        class ConfigureNightModeSettingCommand(val isNightSettingEnabled: Boolean) :
            ViewCommand<SettingsChildView>("configureNightModeSetting", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureNightModeSetting(isNightSettingEnabled)
            }
        }

        // Has no fields, so applying it always makes the same call regardless of when it was
        // created.
        class ConfigurePushSettingCommand :
            ViewCommand<SettingsChildView>("configurePushSetting", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configurePushSetting()
            }
        }

        // isMail and isMailRu are applied as the first and second arguments of
        // configureMailingSetting, which the interface names isMailingEnabled and
        // isCountryIdEnabled.
        class ConfigureMailingSettingCommand(val isMail: Boolean, val isMailRu: Boolean) : ViewCommand<SettingsChildView>("configureMailingSetting", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureMailingSetting(isMail, isMailRu)
            }
        }
        // Stores the two flags positionally; apply passes sum entry first and auto one-click
        // second.
        class ConfigureOneClickBetSettingCommand(val isSumEnterEnabled: Boolean, val isAutoOneClickEnabled: Boolean) :
            ViewCommand<SettingsChildView>("configureOneClickBetSetting", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureOneClickBetSetting(isSumEnterEnabled, isAutoOneClickEnabled)
            }
        }

        // Keeps both flags apart as vals so apply passes the pair from one call, never mixing
        // values from different calls.
        class ConfigureMakeBetSettingCommand(val isSumEnterEnabledRemoteConfig: Boolean, val isSumEnterEnabledUserInfo: Boolean) :
            ViewCommand<SettingsChildView>("configureMakeBetSetting", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.configureMakeBetSetting(
                    isSumEnterEnabledRemoteConfig,
                    isSumEnterEnabledUserInfo
                )
            }
        }

        // Argument-free counterpart of ShowOneClickBetValueCommand; queued and removed on its own,
        // independently of its counterpart.
        class HideOneClickBetValueCommand :
            ViewCommand<SettingsChildView>("hideOneClickBetValue", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.hideOneClickBetValue()
            }
        }

        // Holds the currency symbol and the preformatted amount and applies them in that order to
        // showOneClickBetValue.
        class ShowOneClickBetValueCommand(val currencySymbol: String, val betSumString: String) :
            ViewCommand<SettingsChildView>("showOneClickBetValue", OneExecutionStateStrategy::class.java) {
            override fun apply(view: SettingsChildView) {
                view.showOneClickBetValue(currencySymbol, betSumString)
            }
        }
    }
}
