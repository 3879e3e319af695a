/*
 * Runs the mailing-settings screen, which shows the user's email and SMS notification switches.
 * After the view attaches, connection changes trigger a profile load. onProfileLoaded then turns
 * the profile into confirmation flags through applyActivationState and into switch states through
 * updateSettingsVisibility. Saving a toggle sends all four flags and records the result as
 * pendingState. saveChanges compares pendingState with the first loaded state (currentState) and
 * logs analytics only when they differ, then closes the screen. The confirmation flags are shared
 * fields, so the activation methods must run before the visibility method reads them.
 */
package org.melvorix.mailing

import com.melvorix.onexuser.data.models.user.UserActivationType
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.onexuser.domain.repositories.ChangeProfileRepository
import hiddenbetting.HiddenBettingInteractor
import rx.DisposableDelegate as RelatedUpdaterDelegate
import rx.applyCompletableSchedulers
import rx.applyObservableSchedulers
import rx.applySingleSchedulers
import rx.withLoading
import converters.flagValue
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import connection.ConnectionObserver
import phonebinding.PhoneBindingAnalytics
import analytics.MailingManagementChangesAnalytics
import configs.ConfigInteractor
import configs.SettingsConfig
import org.melvorix.ui_common.router.Router

@InjectViewState
class MailingManagementPresenter(
    private val profileInteractor: ProfileInteractor,
    private val changeProfileRepository: ChangeProfileRepository,
    private val settingsScreenProvider: SettingsScreenProvider,
    private val hiddenBettingInteractor: HiddenBettingInteractor,
    private val phoneBindingAnalytics: PhoneBindingAnalytics,
    private val mailingManagementChangesAnalytics: MailingManagementChangesAnalytics,
    private val connectionObserver: ConnectionObserver,
    private val lottieConfigurator: LottieConfigurator,
    configInteractor: ConfigInteractor,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<MailingManagementView>(errorHandler) {

    /**
     * Read once at construction, so smsEnabled and betsEnabled stay fixed for this presenter's
     * lifetime.
     */
    private val settingsConfig: SettingsConfig = configInteractor.getSettingsConfig()

    /**
     * Both subscriptions are stored only through delegates built from getDestroyDisposable(),
     * unlike the update call, which uses disposeOnDestroy.
     */
    private var connectionDisposable by RelatedUpdaterDelegate(getDestroyDisposable())
    private var mailingSettingsDisposable by RelatedUpdaterDelegate(getDestroyDisposable())

    /**
     * True after a successful profile load and false after a load error; onConnectionChanged uses
     * it to choose between the error page and the cached profile when offline.
     */
    private var settingsLoaded: Boolean = false

    /**
     * Set by applyActivationState; a switch shows as checked only when its profile flag and the
     * matching confirmation flag are both true.
     */
    private var mailConfirmed: Boolean = false
    private var smsConfirmed: Boolean = false
    private var profileInfo: ProfileInfo = ProfileInfo.empty()
    /**
     * currentState holds the baseline from the first load, or Idle before any load and after
     * showLoadError; pendingState holds the last successfully saved values.
     */
    private var currentState: MailingManagementSettingsState = MailingManagementSettingsState.Idle
    private var pendingState: MailingManagementSettingsState = currentState

    private fun subscribeToConnection() {
        connectionDisposable = connectionObserver
            .connectionStateObservable()
            .applyObservableSchedulers()
            .subscribe(
                ::onConnectionStateChanged,
                ::onConnectionError
            )
    }

    fun onConnectionStateChanged(isConnected: Boolean) {
        onConnectionChanged(isConnected)
    }

    fun onConnectionError(throwable: Throwable) {
        handleError(throwable)
    }

    /**
     * Because the Impl is a data class, saveChanges compares two states by their four flags, not
     * by identity.
     */
    sealed class MailingManagementSettingsState {
        object Idle : MailingManagementSettingsState()
        data class MailingManagementSettingsStateImpl(
            val events: Boolean,
            val bets: Boolean,
            val deposit: Boolean,
            val sms: Boolean
        ) : MailingManagementSettingsState()
    }

    fun createSettingsState(profile: ProfileInfo): MailingManagementSettingsState.MailingManagementSettingsStateImpl {
        return MailingManagementSettingsState.MailingManagementSettingsStateImpl(
            events = profile.events,
            bets = profile.bets,
            deposit = profile.deposit,
            sms = profile.sms,
        )
    }

    /**
     * The repository takes the flags in the order events, bets, sms, deposit, while
     * onSettingsUpdated takes events, bets, deposit, sms. Named arguments at the call keep each
     * value with the right flag.
     */
    fun updateMailingSettings(
        events: Boolean,
        bets: Boolean,
        sms: Boolean,
        deposit: Boolean
    ) {
        changeProfileRepository.changeMailingSettings(
            flagValue(events),
            flagValue(bets),
            flagValue(sms),
            flagValue(deposit)
        ).ignoreElement().applyCompletableSchedulers().withLoading(
            viewState::showProgress
        ).subscribe(
            { onSettingsUpdated(events, bets, deposit, sms) },
            ::onUpdateError
        ).also { disposeOnDestroy(it) }
    }

    /**
     * The new state is stored only after the server call completes; a failed call leaves
     * pendingState unchanged.
     */
    fun onSettingsUpdated(events: Boolean, bets: Boolean, deposit: Boolean, sms: Boolean) {
        pendingState = MailingManagementSettingsState.MailingManagementSettingsStateImpl(
            events = events,
            bets = bets,
            deposit = deposit,
            sms = sms,
        )
    }

    /**
     * Reloading after a failure puts the switches back to the server's values and also resets
     * pendingState to currentState.
     */
    fun onUpdateError(throwable: Throwable) {
        handleError(throwable)
        loadMailingManagementSettings()
    }

    fun loadMailingManagementSettings() {
        mailingSettingsDisposable = profileInteractor
            .getProfile(true)
            .applySingleSchedulers()
            .withLoading(
                viewState::showProgress
            ).subscribe(
                ::onProfileLoaded,
                ::onLoadError
            )
    }

    /**
     * applyActivationState runs first because setMailConfirmed, setSmsConfirmed and
     * updateSettingsVisibility all read the flags it sets.
     */
    fun onProfileLoaded(profile: ProfileInfo) {
        settingsLoaded = true
        profileInfo = profile
        viewState.showSettingsContainer()
        viewState.hideLoadError()
        applyActivationState(profile)
        viewState.setMailConfirmed(mailConfirmed)
        viewState.setSmsConfirmed(smsConfirmed)
        updateSettingsVisibility(profile)
        createSettingsState(profile).also {
            // Only the first loaded state is remembered as the initial one
            if (currentState is MailingManagementSettingsState.Idle) {
                currentState = it
            }
            // A later reload never moves the baseline. If the first load had events=true and a
            // reload returns events=false, both states keep events=true.
            pendingState = currentState
        }
    }

    fun onLoadError(throwable: Throwable) {
        handleError(throwable)
        settingsLoaded = false
    }

    /**
     * There are three cases: offline with nothing loaded shows the error page; offline with a
     * profile redraws the cached one; any reconnect reloads from the server.
     */
    fun onConnectionChanged(isConnected: Boolean) {
        if (!isConnected && !settingsLoaded) {
            showLoadError()
        } else if (!isConnected && settingsLoaded) {
            viewState.showSettingsContainer()
            applyActivationState(profileInfo)
            // Offline, the view is told that neither channel is confirmed. The internal flags keep
            // whatever applyActivationState just computed.
            viewState.setMailConfirmed(false)
            viewState.setSmsConfirmed(false)
        } else if (isConnected) {
            loadMailingManagementSettings()
        }
    }

    fun showLoadError() {
        viewState.hideContent()
        viewState.showEmptyView(
            lottieConfigurator.getConfig(
                LottieSet.ERROR,
                R.string.data_retrieval_error
            )
        )
        // Resetting both states to Idle makes the next successful load the new baseline, and
        // saveChanges skips logging until then.
        pendingState = MailingManagementSettingsState.Idle
        currentState = pendingState
    }

    fun applyActivationState(profile: ProfileInfo) {
        // PHONE_AND_MAIL confirms both channels at once; any other type is checked per channel.
        if (profile.activationType == UserActivationType.PHONE_AND_MAIL) {
            viewState.showPhoneAndMailActivated()
            mailConfirmed = true
            smsConfirmed = true
        } else {
            applyPhoneActivation(profile)
            applyMailActivation(profile, hiddenBettingInteractor.isHidden())
        }
    }

    fun applyMailActivation(profile: ProfileInfo, isHiddenBetting: Boolean) {
        // With hidden betting, mail hints are hidden and mailConfirmed becomes false even when the
        // type is MAIL. Type MAIL without hidden betting gives true.
        if (profile.activationType == UserActivationType.MAIL || isHiddenBetting) {
            viewState.hideMailHints()
            mailConfirmed = !isHiddenBetting
        } else {
            if (profile.email.isEmpty()) {
                viewState.showMailEmptyHint()
            } else {
                viewState.hideMailEmptyHint()
            }
            mailConfirmed = false
        }
    }

    fun applyPhoneActivation(profile: ProfileInfo) {
        // If SMS is disabled in the config, SMS counts as confirmed and the phone hints are
        // hidden.
        if (profile.activationType == UserActivationType.PHONE || !settingsConfig.smsEnabled) {
            viewState.hidePhoneHints()
            smsConfirmed = true
        } else {
            // A phone consisting only of dots counts as empty
            if (profile.phone.replace(".", "").isEmpty()) {
                viewState.showPhoneEmptyHint()
            } else {
                viewState.hidePhoneEmptyHint()
            }
            smsConfirmed = false
        }
    }

    /**
     * For example, with profile.bets=true and mailConfirmed=false the bets switch is unchecked.
     * The SMS switch depends on smsConfirmed instead of mailConfirmed. Hidden betting hides the
     * bets, deposit and events sections.
     */
    fun updateSettingsVisibility(profile: ProfileInfo) {
        if (settingsConfig.betsEnabled && !hiddenBettingInteractor.isHidden()) {
            viewState.showBetsSettings()
            viewState.setBetsChecked(profile.bets && mailConfirmed)
        } else {
            viewState.hideBetsSettings()
        }
        if (settingsConfig.smsEnabled) {
            viewState.showSmsSettings()
            viewState.setSmsChecked(profile.sms && smsConfirmed)
        } else {
            viewState.hideSmsSettings()
        }
        if (!hiddenBettingInteractor.isHidden()) {
            viewState.setDepositChecked(profile.deposit && mailConfirmed)
        } else {
            viewState.hideDepositSettings()
        }
        if (hiddenBettingInteractor.isHidden()) {
            viewState.hideEventsSettings()
        } else {
            viewState.setEventsChecked(profile.events && mailConfirmed)
        }
    }

    /**
     * The connection subscription starts on attach. Its first connected event is what triggers the
     * initial profile load.
     */
    override fun attachView(view: MailingManagementView) {
        super.attachView(view)
        subscribeToConnection()
    }

    fun openPrivacyScreen() {
        // The provider may return null, and then no navigation happens.
        settingsScreenProvider.privacyScreen()?.let(router::navigateTo)
    }

    fun openLimitsScreen() {
        settingsScreenProvider.limitsScreen()?.let(router::navigateTo)
    }

    fun openSecurityScreen() {
        settingsScreenProvider.securityScreen()?.let(router::navigateTo)
    }

    fun openPhoneBinding() {
        // The click is logged before the screen lookup, so it is recorded even if no screen is
        // returned.
        phoneBindingAnalytics.logBindPhoneClick()
        settingsScreenProvider.phoneBindingScreen()?.let(router::navigateTo)
    }

    fun saveChanges() {
        // Safe casts turn Idle into null, so logging needs both a loaded baseline and a saved
        // state whose flags differ. The screen exits in every case.
        val currentStateImpl = currentState as? MailingManagementSettingsState.MailingManagementSettingsStateImpl
        val pendingStateImpl = pendingState as? MailingManagementSettingsState.MailingManagementSettingsStateImpl

        if (currentStateImpl != null && pendingStateImpl != null && currentState != pendingState) {
            mailingManagementChangesAnalytics.logSettingsChanged(
                pendingStateImpl.events,
                pendingStateImpl.bets,
                pendingStateImpl.deposit,
                pendingStateImpl.sms
            )
        }
        router.exit()
    }
}
