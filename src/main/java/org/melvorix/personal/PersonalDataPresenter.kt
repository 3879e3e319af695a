/*
 * Drives a personal-data settings screen: it loads the user's profile through ProfileInteractor,
 * turns its fields and the settings config into calls on PersonalDataView that decide which rows
 * appear and which action each row offers, and routes taps to screens from SettingsScreenProvider.
 * Attaching a view subscribes to connection state, and every connected emission runs
 * loadUserProfile, which fetches the profile and applies the update steps in updateProfile. The
 * other loaders fetch the profile only to pick a destination or a dialog. The phone field is
 * shared state, filled by loadSettingsProfile and read by the settings and e-mail change
 * navigations.
 */
package org.melvorix.personal

import com.melvorix.onexcore.utils.BelarusRestrictions
import com.melvorix.onexuser.data.models.user.UserActivationType
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import phonebinding.PhoneBindingAnalytics
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import moxy.InjectViewState
import org.melvorix.analytics.domain.scope.BindingEmailAnalytics
import org.melvorix.analytics.domain.scope.PersonalDataAnalytics
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import connection.ConnectionObserver
import configs.ConfigInteractor
import configs.SettingsConfig
import rx.applyObservableSchedulers
import rx.applySchedulers
import rx.withLoading

@InjectViewState
class PersonalDataPresenter(
    private val profileInteractor: ProfileInteractor,
    private val connectionObserver: ConnectionObserver,
    private val settingsScreenProvider: SettingsScreenProvider,
    private val phoneBindingAnalytics: PhoneBindingAnalytics,
    private val personalDataAnalytics: PersonalDataAnalytics,
    private val bindingEmailAnalytics: BindingEmailAnalytics,
    private val lottieConfigurator: LottieConfigurator,
    private val router: Router,
    configInteractor: ConfigInteractor,
    errorHandler: ErrorHandler
) : BasePresenter<PersonalDataView>(errorHandler) {

    /**
     * Fetched once when the presenter is constructed; every visibility and routing check below
     * reads this same instance.
     */
    private val config: SettingsConfig = configInteractor.getSettingsConfig()
    /**
     * Stays empty until loadSettingsProfile succeeds; openSettingsScreen and openEmailChange pass
     * whatever it holds when they run, so calling them earlier sends an empty phone.
     */
    private var phone: String = ""

    override fun attachView(view: PersonalDataView) {
        super.attachView(view)
        // The subscription is disposed on detach, so each attach creates a new one, and each
        // connected emission reloads the profile.
        subscribeToConnection()
    }

    fun updateStatusVisibility(profileInfo: ProfileInfo) {
        // The edit action appears only when the profile is incomplete and the config allows
        // private data changes; a complete profile hides it whatever the flag says.
        viewState.configureEditPersonalData(!isProfileComplete(profileInfo) && config.changePrivateDataEnabled())
    }

    /** The e-mail row: bind one, activate it (a user activated by phone), or show it. */
    fun updateSecondaryInfo(profileInfo: ProfileInfo) {
        if (profileInfo.email.isEmpty()) {
            viewState.configureBindEmail()
        } else if (isPhoneActivationType(profileInfo)) {
            viewState.configureActivateEmail(profileInfo.email)
        } else {
            viewState.showEmailWithoutAction(profileInfo.email)
        }
    }

    fun updateLogin(profileInfo: ProfileInfo) {
        // The login row is always made visible; an empty login gets the create prompt, and the
        // password row is configured from passwordChangeDays in every case.
        viewState.setLoginVisible(true)
        if (profileInfo.login.isEmpty()) viewState.configureLoginIfNotExist() else viewState.showLogin(profileInfo.login)
        viewState.configurePassword(profileInfo.passwordChangeDays)
    }

    /**
     * Each step reads only profileInfo and config and drives its own part of the view, so one
     * step's result does not feed into another.
     */
    fun updateProfile(profileInfo: ProfileInfo) {
        updateStatusVisibility(profileInfo)
        updateBindingState(profileInfo)
        updateSecondaryInfo(profileInfo)
        updateLogin(profileInfo)
        updateAccountId(profileInfo)
        updateCountryRestrictions(profileInfo)
    }

    fun updateAccountId(profileInfo: ProfileInfo) {
        viewState.showAccountId(profileInfo.id)
    }

    fun updateCountryRestrictions(profileInfo: ProfileInfo) {
        // A countryId that is empty or not numeric becomes 0; for example "" gives 0, which is
        // then compared with the unregistered default id like any other value.
        val value = profileInfo.countryId.toIntOrNull() ?: 0
        val unregisteredDefaultCountryId = config.unregisteredDefaultCountryId()
        // True only when the id is not a BelarusRestrictions value and also differs from the
        // unregistered default id.
        val isUserNotUnauthorized = !BelarusRestrictions.isValueOf(value) && value != unregisteredDefaultCountryId
        // isRestrictedCountry is false only for 215, so id 215 gives false here, and any other id
        // gives true unless it equals the unregistered default.
        val proxyNotRequired = isRestrictedCountry(value) && value != unregisteredDefaultCountryId
        viewState.configurePersonalInfo(
            profileInfo,
            isUserNotUnauthorized,
            proxyNotRequired,
            config.isProxySettingsEnabled()
        )
    }

    fun updateBindingState(profileInfo: ProfileInfo) {
        if (config.changePhoneEnabled()) {
            viewState.setPhoneNumberVisible(true)
            // Dots are stripped before the emptiness test, so a phone stored as "..." counts as
            // missing and gets the bind action.
            if (profileInfo.phone.replace(".", "").isEmpty()) {
                viewState.configureBindPhone()
            } else {
                val emailOrPhoneNumberActive = config.isEmailOrPhoneNumberActive()
                // Phone blocking needs a non-empty countryId as well as the config flag.
                val phoneBlocking = profileInfo.countryId.isNotEmpty() && config.phoneBlockingEnabled()
                val phoneNotActivated = !listOf(
                    UserActivationType.PHONE,
                    UserActivationType.PHONE_AND_MAIL
                ).contains(profileInfo.activationType)
                // Branch order matters. The config flag overrides everything, and
                // activate-and-change needs both conditions. An activated phone without phone
                // blocking is only shown.
                if (emailOrPhoneNumberActive) {
                    viewState.showPhoneNumberWithoutAction(profileInfo.phone)
                } else if (phoneBlocking && phoneNotActivated) {
                    viewState.configureActivateAndChangePhone(profileInfo.phone)
                } else if (phoneBlocking) {
                    viewState.configureChangePhone(profileInfo.phone)
                } else if (phoneNotActivated) {
                    viewState.configureActivatePhone(profileInfo.phone)
                } else {
                    viewState.showPhoneNumberWithoutAction(profileInfo.phone)
                }
            }
        } else {
            viewState.setPhoneNumberVisible(false)
        }
    }

    fun isAddressValid(profileInfo: ProfileInfo): Boolean {
        // Only country id "121" requires an address; any other id passes even with an empty
        // address.
        return profileInfo.countryId != "121" || profileInfo.address.isNotEmpty()
    }

    fun isTaxDataValid(profileInfo: ProfileInfo): Boolean {
        // Id "215" skips the tax checks entirely; any other id needs both text fields non-empty
        // and both numeric fields non-zero, so 0 counts as unset.
        return profileInfo.countryId == "215" || (profileInfo.inn.isNotEmpty() && profileInfo.ks.isNotEmpty() && profileInfo.bankId != 0 && profileInfo.typeTax != 0)
    }

    fun isAdditionalFieldValid(profileInfo: ProfileInfo): Boolean {
        // Only country id "1" requires cupisPhone; every other id passes.
        return profileInfo.countryId != "1" || profileInfo.cupisPhone.isNotEmpty()
    }

    fun loadUserProfile() {
        // Content is hidden before the request and shown again only by showContentState on
        // success, so a failure leaves it hidden behind the empty view or the base error handling.
        viewState.setContentVisible(false)
        profileInteractor.getProfile(true)
            .applySchedulers()
            .withLoading(viewState::showProgress)
            .subscribe(::onProfileLoaded, ::onProfileError)
            .also(::disposeOnDestroy)
    }

    private fun onProfileLoaded(profileInfo: ProfileInfo) {
        updateProfile(profileInfo)
        viewState.showContentState(true)
    }

    private fun onProfileError(throwable: Throwable) {
        // Timeouts and unresolved hosts show the same retrieval-error empty view as a lost
        // connection does in onConnectionChanged; every other error goes to handleError.
        if (throwable is SocketTimeoutException || throwable is UnknownHostException) {
            viewState.showEmptyView(
                lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error)
            )
        } else {
            handleError(throwable)
        }
    }

    fun loadPersonalProfile() {
        // Failures go to handleError, so the screen does not navigate on error.
        profileInteractor.getProfile(false)
            .applySchedulers()
            .subscribe(::openPersonalProfile) { handleError(it) }
            .also { disposeOnDestroy(it) }
    }

    private fun openPersonalProfile(profileInfo: ProfileInfo) {
        // Navigation happens only when the provider returns a screen; a null result does nothing,
        // and every open method here follows the same pattern.
        settingsScreenProvider.personalScreen(profileInfo.email)?.let(router::navigateTo)
    }

    fun loadSettingsProfile() {
        profileInteractor.getProfile(false)
            .applySchedulers()
            .subscribe(::onEmailProfileLoaded) { handleError(it) }
            .also { disposeOnDestroy(it) }
    }

    private fun onEmailProfileLoaded(profileInfo: ProfileInfo) {
        // The phone is stored before navigating because openSettingsScreen reads it from the
        // field, not from the profile.
        phone = profileInfo.phone
        openSettingsScreen()
    }

    private fun onConnectionChanged(connected: Boolean) {
        if (connected) {
            // Each reconnect triggers a full reload, which again hides the content while it loads.
            loadUserProfile()
        } else {
            viewState.showEmptyView(
                lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error)
            )
        }
    }

    fun goBack() {
        router.exit()
    }

    fun openSettingsScreen() {
        settingsScreenProvider.settingsScreen(phone = phone, type = 18)?.let(router::navigateTo)
    }

    fun openEmailChange() {
        settingsScreenProvider.emailChange(phone)?.let(router::navigateTo)
    }

    fun openChangePassword() {
        settingsScreenProvider.changePassword()?.let(router::navigateTo)
    }

    fun openBindingEmail() {
        bindingEmailAnalytics.bindingEmailClick()
        settingsScreenProvider.bindEmailScreen()?.let(router::navigateTo)
    }

    fun openPhoneBinding() {
        phoneBindingAnalytics.logOnClickAttachPhoneScreenPerSec()
        settingsScreenProvider.phoneBind(false)?.let(router::navigateTo)
    }

    fun openPhoneUnbinding() {
        phoneBindingAnalytics.onClickUnfillPhone()
        settingsScreenProvider.phoneUnbind()?.let(router::navigateTo)
    }

    fun openProfileDetails() {
        personalDataAnalytics.onOpenProfileDetails("acc_personal")
        settingsScreenProvider.profileDetailsScreen()?.let(router::navigateTo)
    }

    fun openActivationScreen(requestCall: Boolean) {
        if (requestCall) {
            settingsScreenProvider.phoneConfirmation()?.let(router::navigateTo)
        } else {
            settingsScreenProvider.emailActivation()?.let(router::navigateTo)
        }
    }

    fun subscribeToConnection() {
        connectionObserver.connectionStateObservable()
            .applyObservableSchedulers()
            .subscribe(::onConnectionChanged) { it.printStackTrace() }
            .also { disposeOnDetach(it) }
    }

    fun isPhoneActivationType(profileInfo: ProfileInfo): Boolean {
        return profileInfo.activationType != UserActivationType.MAIL && profileInfo.activationType != UserActivationType.PHONE_AND_MAIL
    }

    fun isProfileComplete(profileInfo: ProfileInfo): Boolean {
        // All nine text fields must be non-empty, then the three country rules apply; for example
        // countryId "121" with an empty address fails even when everything else is filled.
        return (profileInfo.middleName.isNotEmpty()
                && profileInfo.firstName.isNotEmpty()
                && profileInfo.lastName.isNotEmpty()
                && profileInfo.countryId.isNotEmpty()
                && profileInfo.city.isNotEmpty()
                && profileInfo.birthPlace.isNotEmpty()
                && profileInfo.gender.isNotEmpty()
                && profileInfo.dateOfBirth.isNotEmpty()
                && profileInfo.passport.isNotEmpty()
                && isAdditionalFieldValid(profileInfo)
                && isTaxDataValid(profileInfo)
                && isAddressValid(profileInfo)
                )
    }

    fun loadActivationProfile(requestCall: Boolean) {
        personalDataAnalytics.onOpenActivation()
        // Like loadUserProfile, this passes true to getProfile, unlike loadPersonalProfile and
        // loadSettingsProfile, which pass false.
        profileInteractor.getProfile(true)
            .applySchedulers()
            .subscribe({
                       onActivationProfile(requestCall, it)
            }, {
                handleError(it)
            }).also {
            disposeOnDestroy(it)
        }
    }

    private fun onActivationProfile(
        requestCall: Boolean,
        profileInfo: ProfileInfo
    ) {
        if (config.changePhoneEnabled()) {
            val phoneNotActivated = !listOf(
                UserActivationType.PHONE,
                UserActivationType.PHONE_AND_MAIL
            ).contains(profileInfo.activationType)
            val notPhoneNumber = profileInfo.phone.replace(".", "").isEmpty()
            // Branch order: a missing phone is checked first, then an unactivated phone splits on
            // requestCall, and only an activated phone reaches openActivationScreen.
            if (notPhoneNumber) {
                phoneBindingAnalytics.logOnClickAttachPhoneScreen()
                viewState.showBindPhoneDialog()
            } else if (phoneNotActivated && !requestCall) {
                viewState.showActivatePhoneDialog()
            } else if (phoneNotActivated && requestCall) {
                // When a call is requested, an unactivated phone opens phone binding with true
                // instead of showing the activation dialog.
                settingsScreenProvider.phoneBind(true)?.let(router::navigateTo)
            } else {
                openActivationScreen(requestCall)
            }
        } else {
            // With phone changes disabled, users whose type is neither MAIL nor PHONE_AND_MAIL get
            // the e-mail activation dialog; the rest go straight to the activation screen.
            if (isPhoneActivationType(profileInfo)) {
                viewState.showActivateEmailDialog()
            } else {
                openActivationScreen(requestCall)
            }
        }
    }

    fun isRestrictedCountry(regionId: Int): Boolean {
        // True for every region id except 215; updateCountryRestrictions passes it the parsed
        // countryId, which is 0 when parsing fails.
        return regionId != 215
    }

    companion object
}
