/*
 * Drives the authenticator onboarding screen, exposing a state flow with the onboarding items,
 * progress and "next" enablement, plus a one-shot event flow for captcha and phone-binding
 * prompts. At start it loads the profile and, when hideScreen is set, runs the continue path at
 * once; it also rebuilds the items on every theme emission. Continuing sends unauthorized users to
 * auth, asks users without phone activation to bind a phone, or else checks authenticator
 * registration and sends an SMS after a captcha, then opens code confirmation. Server errors on
 * these paths navigate to the authenticator screen with the server message; other errors re-enable
 * "next" and go to the error handler.
 */
package org.melvorix.authenticator.impl.ui.viewmodels

import androidx.lifecycle.viewModelScope

import appsignature.GetAppSignatureUseCase

import authenticatorfeature.AuthenticatorFeature

import authenticatornavigation.AuthenticatorScreenFactory

import authnavigation.AuthScreenFactory

import captchamodels.CaptchaMethod

import captchascenarios.LoadCaptchaScenario

import captchausecases.CollectCaptchaUseCase

import com.melvorix.captcha.api.domain.model.CaptchaResult
import com.melvorix.captcha.api.domain.model.UserActionCaptcha
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexcore.getServerException
import com.melvorix.onexcore.themes.Theme
import com.melvorix.onexuser.data.models.user.UserActivationType
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.usecases.GetProfileUseCase
import com.melvorix.onexuser.domain.user.UserInteractor

import designsystem.Sizes

import dispatchers.CoroutineDispatchers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

import onboardingmodels.OnboardingItem
import onboardingmodels.OnboardingState

import org.melvorix.analytics.domain.scope.AuthenticatorAnalytics
import org.melvorix.analytics.domain.scope.CaptchaAnalytics
import org.melvorix.auth.api.presentation.AuthScreenParamsBuilder
import org.melvorix.authenticator.impl.ui.model.TextStyles
import org.melvorix.remoteconfig.domain.usecases.GetRemoteConfigUseCase
import org.melvorix.security.api.presentation.models.BindPhoneNumberType
import org.melvorix.security.api.presentation.models.ConfirmRestoreByAuthenticatorType
import org.melvorix.security.api.presentation.phone.confirm.CheckSmsCodeOperation
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.flows.OneExecuteActionFlow
import org.melvorix.ui_common.utils.launchCatching
import org.melvorix.ui_common.utils.launchInCatching
import org.melvorix.ui_common.utils.withProgress
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

import resourcemanager.ResourceManager

import routing.AppRouter

import securitynavigation.PasswordScreenFactory
import securitynavigation.PhoneScreenFactory

import themeusecases.GetThemeStreamUseCase

import uistrings.Strings

/**
 * hideScreen does two things: it goes into the initial state, and it makes init call onContinue
 * once the profile has loaded.
 */
public class OnboardingViewModel public constructor(
    private val authenticatorScreenFactory: AuthenticatorScreenFactory,
    private val authenticatorAnalytics: AuthenticatorAnalytics,
    private val userInteractor: UserInteractor,
    private val getThemeStreamUseCase: GetThemeStreamUseCase,
    private val authenticatorFeature: AuthenticatorFeature,
    private val getProfileUseCase: GetProfileUseCase,
    private val passwordScreenFactory: PasswordScreenFactory,
    private val loadCaptchaScenario: LoadCaptchaScenario,
    private val collectCaptchaUseCase: CollectCaptchaUseCase,
    private val hideScreen: Boolean,
    private val captchaAnalytics: CaptchaAnalytics,
    private val authScreenFactory: AuthScreenFactory,
    private val router: AppRouter,
    private val resourceManager: ResourceManager,
    private val phoneScreenFactory: PhoneScreenFactory,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val getRemoteConfigUseCase: GetRemoteConfigUseCase,
    private val getAppSignatureUseCase: GetAppSignatureUseCase,
    private val errorHandler: ErrorHandler,
) : BaseViewModel() {

    /**
     * Later changes go through copy: items from the theme stream, nextEnabled from setNextEnabled
     * and onContinue, and progress from showProgress.
     */
    private val state: MutableStateFlow<OnboardingState> =
        MutableStateFlow(OnboardingState(hideScreen, true, false, emptyList()))
    /**
     * One-shot UI events that getEventFlow hands to the screen. They are sent from the main thread
     * in sendSms and synchronously from checkUserActivation.
     */
    private val events: OneExecuteActionFlow<Event> = OneExecuteActionFlow()

    /**
     * Both jobs act as re-entry guards. sendSms and checkRegister return early while their job is
     * still active, so repeated taps do not start parallel requests.
     */
    private var sendSmsJob: Job? = null
    private var checkRegisterJob: Job? = null
    /**
     * Stays null until the init load finishes. A null profile makes checkUserActivation treat the
     * user as lacking phone activation, and sendSms falls back to an empty phone.
     */
    private var profile: ProfileInfo? = null

    init {
        viewModelScope.launchCatching(
            onError = errorHandler::handleError,
            dispatcher = coroutineDispatchers.main(),
        ) {
            // If this call fails, the error handler receives the error, profile stays null, and
            // the hideScreen auto-continue below is skipped.
            profile = getProfileUseCase(true)
            // Runs after the profile is assigned, so the activation check sees the loaded profile.
            if (hideScreen) onContinue()
        }

        // Collected on the io dispatcher. Errors are only printed, so a failing theme stream
        // leaves the previous items in place.
        getThemeStreamUseCase()
            .onEach { theme ->
                state.update { it.copy(items = buildItems(resourceManager, theme)) }
            }
            .launchInCatching(viewModelScope + coroutineDispatchers.io(), Throwable::printStackTrace)
    }

    public fun getEventFlow(): Flow<Event> = events

    public fun getStateFlow(): StateFlow<OnboardingState> = state.asStateFlow()

    public fun onBackClicked() {
        // Behaves exactly like goBack; both only exit the router.
        router.exit()
    }

    public fun onBindPhoneClicked() {
        router.navigateTo(phoneScreenFactory.bindPhoneScreen(BindPhoneNumberType.BindPhone(12)))
    }

    /**
     * Server errors also report their numeric error code to authenticator analytics before the
     * shared handler runs; other errors go only to the handler.
     */
    private fun handleThrowable(error: Throwable) {
        (error as? ServerException)?.let { throwable ->
            authenticatorAnalytics.logErrorCode(throwable.errorCode.errorCode)
        }
        errorHandler.handleError(error)
    }

    private fun sendSms() {
        // A second call while an SMS pipeline runs is ignored. cancelSendSms is the way to stop
        // it.
        if (sendSmsJob?.isActive == true) return

        // Moment the captcha was shown to the user; used to report how long solving took.
        var captchaStartTime = 0L
        // The flow emits the user id once. flatMapLatest turns it into a captcha request built
        // from the id and the profile phone, and each captcha result is paired with the request's
        // toString, which serves as the captcha id in analytics.
        sendSmsJob = flow { emit(userInteractor.getUserId()) }
            .flatMapLatest { id ->
                val captchaRequest =
                    CaptchaMethod.PhoneConfirmation(id.toString(), profile?.phone.orEmpty())
                loadCaptchaScenario(captchaRequest)
                    .map { captchaResult -> captchaResult to captchaRequest.toString() }
            }
            .onEach { (captchaResult, captchaId) ->
                if (captchaResult is CaptchaResult.UserActionRequired) {
                    // The captcha-shown event is logged on the current dispatcher before the
                    // switch to main below.
                    captchaAnalytics.logCaptchaShown(captchaId, CAPTCHA_ANALYTIC_SCREEN_POPULAR)
                    // The start time and the event are set on main, and the screen shows the
                    // captcha from this event. The user's answer comes back through
                    // collectCaptcha.
                    withContext(Dispatchers.Main) {
                        captchaStartTime = System.currentTimeMillis()
                        events.send(Event.ShowCaptcha(captchaResult))
                    }
                }
            }
            .transform { (captchaResult, captchaId) ->
                when (captchaResult) {
                    is CaptchaResult.Success -> {
                        // captchaStartTime is still 0 when success arrives without a shown
                        // captcha, so no solve time is logged. For example, shown at 10000 ms and
                        // solved at 13500 ms, the logged duration is 3500 ms.
                        if (captchaStartTime > 0L) {
                            val duration = System.currentTimeMillis() - captchaStartTime
                            captchaAnalytics.logCaptchaSolved(captchaId, duration, CAPTCHA_ANALYTIC_SCREEN_POPULAR)
                        }
                        // Only Success passes a powWrapper downstream; every other result is
                        // dropped here, so no SMS is sent until a captcha succeeds.
                        emit(captchaResult.powWrapper)
                    }

                    else -> {}
                }
            }
            .mapLatest { powWrapper ->
                if (getRemoteConfigUseCase().skipAuthenticatorRegistrationCheck) {
                    // The skip flag picks the registration SMS; the same flag makes
                    // checkUserActivation call sendSms directly without checkRegister.
                    authenticatorFeature
                        .sendRegistrationSmsUseCase()
                        .invoke(powWrapper, getAppSignatureUseCase())
                } else {
                    // Without the flag, sendSms is reached only after checkRegister has found the
                    // user unregistered, and the confirmation SMS is used. Either branch yields
                    // the resend time passed to openConfirmation.
                    authenticatorFeature
                        .sendConfirmationSmsUseCase()
                        .invoke(powWrapper, getAppSignatureUseCase())
                }.resendTime
            }
            .onEach { resendTime -> openConfirmation(resendTime, profile?.phone.orEmpty()) }
            .withProgress(::showProgress)
            .launchInCatching(
                viewModelScope + coroutineDispatchers.io(),
                onError = { throwable ->
                    val error = throwable.getServerException()
                    if (error != null) router.navigateTo(
                        authenticatorScreenFactory.authenticatorScreen(
                            error.message.orEmpty()
                        )
                    )
                    else {
                        // Non-server failures re-enable "next" before the error is reported;
                        // server failures navigate away instead.
                        setNextEnabled(true)
                        handleThrowable(throwable)
                    }
                },
            )
    }

    public fun cancelSendSms() {
        // Cancelling drops any captcha or SMS request still in flight, and "next" is re-enabled
        // because the pipeline's error path will not run for it.
        sendSmsJob?.cancel()
        setNextEnabled(true)
    }

    public fun onSkipClicked() {
        // The skip is logged, then it follows the same path as the next button.
        authenticatorAnalytics.logSkip()
        onContinue()
    }

    public fun setNextEnabled(value: Boolean) {
        state.update { it.copy(nextEnabled = value) }
    }

    private fun showProgress(progress: Boolean) {
        state.update { it.copy(progress = progress) }
    }

    public fun onContinue() {
        // The disable lasts only for this synchronous call. checkUserActivation just launches work
        // or sends an event, so the flag is back to true before any network request finishes.
        state.update { it.copy(nextEnabled = false) }
        if (userInteractor.isAuthorized()) {
            checkUserActivation()
        } else {
            // Unauthorized users are sent to auth, with params marking that they came from the
            // authenticator. Replacing the screen removes onboarding from the back stack.
            router.replaceScreen(
                authScreenFactory.authScreen(
                    AuthScreenParamsBuilder().apply { setFromAuthenticator(true) }.build()
                )
            )
        }
        state.update { it.copy(nextEnabled = true) }
    }

    private fun openConfirmation(resendTime: Int, phone: String) {
        // Opens SMS code entry for authenticator confirmation with the profile phone and the
        // server's resend time.
        router.navigateTo(
            phoneScreenFactory.checkSmsCodeScreen(
                CheckSmsCodeOperation.Authenticator.AuthenticatorConfirmation(phone, resendTime)
            )
        )
    }

    public fun goBack() {
        router.exit()
    }

    public fun collectCaptcha(userActionCaptcha: UserActionCaptcha) {
        // Forwards the user's captcha answer, presumably to the running captcha scenario in
        // sendSms.
        collectCaptchaUseCase(userActionCaptcha)
    }

    public fun checkUserActivation() {
        // needProcessing is true unless activation is PHONE or PHONE_AND_MAIL. A null profile
        // gives null, which is not in the list, so the binding dialog is shown.
        val needProcessing =
            profile?.activationType !in listOf(UserActivationType.PHONE, UserActivationType.PHONE_AND_MAIL)
        if (needProcessing) {
            events.send(Event.ShowPhoneBindingDialog)
        } else {
            // The remote config is read again on each check, so a config change applies on the
            // next continue.
            if (getRemoteConfigUseCase().skipAuthenticatorRegistrationCheck) {
                sendSms()
            } else {
                checkRegister()
            }
        }
    }

    public fun checkRegister() {
        // Ignored while a registration check is already running.
        if (checkRegisterJob?.isActive == true) return

        checkRegisterJob = viewModelScope.launchCatching(
            onError = { error ->
                val exception = error.getServerException()
                if (exception != null) router.navigateTo(
                    authenticatorScreenFactory.authenticatorScreen(
                        exception.message.orEmpty()
                    )
                )
                else {
                    setNextEnabled(true)
                    handleThrowable(error)
                }
            }
        ) {
            // Registered users go to restore confirmation by authenticator; unregistered ones
            // continue to the captcha and SMS flow.
            if (authenticatorFeature.checkRegistrationUseCase().invoke().isRegistered) {
                router.navigateTo(
                    passwordScreenFactory.confirmRestoreScreen(ConfirmRestoreByAuthenticatorType.ConfirmByAuthenticator)
                )
            } else {
                sendSms()
            }
        }
    }

    /**
     * Builds the fixed onboarding sequence from resource strings and theme-dependent image paths.
     * It suspends on the string lookups and runs on the theme stream's io dispatcher.
     */
    public suspend fun buildItems(
        resourceManager: ResourceManager,
        theme: Theme,
    ): List<OnboardingItem> {
        return listOf(
            OnboardingItem.Text(
                resourceManager.getString(Strings.auth_onboarding_title),
                Sizes.size_40,
                Sizes.size_32,
                TextStyles.TITLE_MEDIUM_L,
                false,
            ),
            OnboardingItem.Text(
                resourceManager.getString(Strings.auth_onboarding_subtitle1),
                Sizes.size_40,
                Sizes.size_32,
                TextStyles.TITLE_MEDIUM_S,
                false,
            ),
            OnboardingItem.Text(
                resourceManager.getString(Strings.auth_onboarding_body_1_0),
                Sizes.size_40,
                Sizes.size_32,
                TextStyles.HEADLINE_REGULAR_SECONDARY,
                false,
            ),
            OnboardingItem.Image(
                when {
                    // Dark is checked before night, so a theme for which both checks pass gets the
                    // dark image; any other theme gets the light one.
                    Theme.isDark(theme) -> "/static/img/android/instructions/onboarding_authenticator/en/1_d.png"
                    Theme.isNight(theme) -> "/static/img/android/instructions/onboarding_authenticator/en/1_n.png"
                    else -> "/static/img/android/instructions/onboarding_authenticator/en/1_l.png"
                },
                Sizes.size_40,
                Sizes.size_32,
            ),
            OnboardingItem.Text(
                resourceManager.getString(Strings.auth_onboarding_body_1_1),
                Sizes.size_40,
                Sizes.size_32,
                TextStyles.HEADLINE_REGULAR_SECONDARY,
                false,
            ),
            OnboardingItem.Image(
                when {
                    // Same theme selection as the first image: dark, then night, then light.
                    Theme.isDark(theme) -> "/static/img/android/instructions/onboarding_authenticator/en/2_d.png"
                    Theme.isNight(theme) -> "/static/img/android/instructions/onboarding_authenticator/en/2_n.png"
                    else -> "/static/img/android/instructions/onboarding_authenticator/en/2_l.png"
                },
                Sizes.size_40,
                Sizes.size_16,
            ),
            OnboardingItem.Text(
                resourceManager.getString(Strings.auth_onboarding_body_1_2),
                Sizes.size_40,
                Sizes.size_32,
                TextStyles.HEADLINE_REGULAR_SECONDARY,
                false,
            ),
            OnboardingItem.Text(
                resourceManager.getString(Strings.auth_onboarding_subtitle2),
                Sizes.size_40,
                Sizes.size_40,
                TextStyles.TITLE_MEDIUM_S,
                false,
            ),
            OnboardingItem.Text(
                resourceManager.getString(Strings.auth_onboarding_body_3),
                Sizes.size_32,
                Sizes.size_32,
                TextStyles.HEADLINE_REGULAR_SECONDARY,
                true,
            ),
            OnboardingItem.Text(
                resourceManager.getString(Strings.auth_onboarding_body4),
                Sizes.size_40,
                Sizes.size_32,
                TextStyles.HEADLINE_REGULAR_SECONDARY,
                true,
            ),
            OnboardingItem.Text(
                resourceManager.getString(Strings.auth_onboarding_body5),
                Sizes.size_40,
                Sizes.size_16,
                TextStyles.HEADLINE_REGULAR_SECONDARY,
                false,
            ),
        )
    }

    /**
     * Events the screen must react to once: show a captcha that needs user action, or offer phone
     * binding.
     */
    public sealed interface Event {
        public data class ShowCaptcha(val captcha: CaptchaResult.UserActionRequired) : Event
        public data object ShowPhoneBindingDialog : Event
    }

    public companion object {
        /**
         * Screen name sent with both the captcha-shown and captcha-solved analytics events.
         */
        private const val CAPTCHA_ANALYTIC_SCREEN_POPULAR = "authenticator_popular"
    }
}
