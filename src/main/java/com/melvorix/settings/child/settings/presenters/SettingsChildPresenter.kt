package com.melvorix.settings.child.settings.presenters

import android.content.Context
import android.os.Bundle
import appupdate.AppUpdateDomainFactory
import com.garretia.domain.info.banners.RulesRepository
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.data.models.SourceScreen
import com.melvorix.onexuser.domain.user.UserInteractor
import com.melvorix.settings.R
import com.melvorix.settings.child.settings.views.SettingsChildView
import com.melvorix.settings.data.SettingsRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.TimeZone
import moxy.InjectViewState
import org.melvorix.appupdate.impl.domain.AppUpdateInfo
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import settings.AppSettingsManager

/**
 * The settings screen. Rows are configured from the user's sign-in state each time the screen
 * comes to the front, as a login or a logout may have happened behind it. The flag given first to
 * the `configure*Setting` calls tells whether the row's feature is in this program: the screens of
 * the security, mailing, one-click bet and bet placing rows are not, so those rows stay hidden. The
 * balance rows, shown to a signed-in user, open the program's payment page.
 */
@InjectViewState
class SettingsChildPresenter(
    private val context: Context,
    private val userInteractor: UserInteractor,
    private val settingsRepository: SettingsRepository,
    private val appUpdateDomainFactory: AppUpdateDomainFactory,
    private val rulesRepository: RulesRepository,
    private val appSettingsManager: AppSettingsManager,
    private val appScreensProvider: AppScreensProvider,
    private val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<SettingsChildView>(errorHandler) {

    private var update: AppUpdateInfo? = null
    private var appInfo = ""

    private val installedFromStore: Boolean get() = appUpdateDomainFactory.isUpdateCheckDisabled()
    private val isOfficial: Boolean get() = context.resources.getBoolean(R.bool.settings_official_build)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showShimmerView()
    }

    fun onScreenResumed() {
        userInteractor.isAuthorized()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::configure, ::handleError)
            .disposeOnDestroy()
        checkUpdate(manual = false)
    }

    private fun configure(authorized: Boolean) = with(viewState) {
        configureExtraSettings(true)
        configureSecuritySetting(false, authorized)
        hideSecurityLevel()
        configureMailingSetting(false, authorized)
        configureOneClickBetSetting(false, authorized)
        hideOneClickBetValue()
        configureMakeBetSetting(false, authorized)
        configureBalanceManagement(authorized)
        configureNightModeSetting(false)
        configureShakeSettings(false)
        configurePopularSettings(false)
        configureSocialView(false)
        configureAgreementHistorySection(false)
        configureOnoboardingSection(false)
        configureTestSection(true)
        configureActualWorkingMirror(true, isOfficial, installedFromStore)
        configureProxySetting(true)
        proxyAddress()?.let(::showProxyAddress) ?: hideProxyAddress()
        configureQrSettingVisibility(authorized)
        configureQrSetting(settingsRepository.qrLoginEnabled)
        if (authorized) configureQrScannerSetting(settingsRepository.qrLoginEnabled) else showUnauthorizedQrScanner(true)
        configureLogoutView(authorized)
        showShareApp(true)
        showShareByQrCode(false)
        showAppVersion(appVersion())
        hideShimmerView()
    }

    /** Without [manual], a store's build and an up-to-date one only show their status. */
    private fun checkUpdate(manual: Boolean) {
        if (installedFromStore) {
            viewState.showAlreadyUpdated()
            return
        }
        appUpdateDomainFactory.checkAppUpdate(manual)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                update = info
                viewState.showNeedToUpdate()
                if (manual) viewState.showUpdater(info.url, info.forceUpdate, info.versionCode)
            }, ::handleError, {
                update = null
                viewState.showAlreadyUpdated()
            })
            .disposeOnDestroy()
    }

    fun onAppVersionClicked(manual: Boolean) {
        val info = update
        if (info != null) viewState.showUpdater(info.url, info.forceUpdate, info.versionCode) else checkUpdate(manual)
    }

    fun onAppInfoClicked() {
        viewState.showAppInfo(appVersion(), "${Locale.getDefault().displayCountry}, ${TimeZone.getDefault().id}")
    }

    /** The text of the app info dialog, which "copy" puts on the clipboard. */
    fun setAppInfo(data: String) {
        appInfo = data
    }

    fun onCopyAppInfoClicked() {
        viewState.copyTextInBuffer(appInfo)
    }

    /** A tap asks to empty the cache ([showSnackBar]); otherwise the size is only shown. */
    fun onCacheSizeCalculated(sizeMb: Double, showSnackBar: Boolean) {
        when {
            showSnackBar -> viewState.clearCache()
            sizeMb > 0.0 -> viewState.showCache(sizeMb)
            else -> viewState.showEmptyCache()
        }
    }

    fun onShareAppClicked() {
        viewState.shareEnabled(false)
        siteDomain()
            .doFinally { viewState.shareEnabled(true) }
            .subscribe({ viewState.shareApp(context.getString(R.string.share_app_text, it)) }, ::handleError)
            .disposeOnDestroy()
    }

    fun onActualMirrorClicked() {
        viewState.showWarningOpenSiteDialog(isOfficial, installedFromStore)
    }

    fun onOpenSiteConfirmed() {
        siteDomain()
            .subscribe({ viewState.openActualDomain(it) }, ::handleError)
            .disposeOnDestroy()
    }

    /** The fragment opens the system's proxy settings; the address is read again on the way back. */
    fun onProxySettingsClicked() = Unit

    fun onQrCodeSwitchChanged() {
        val enabled = !settingsRepository.qrLoginEnabled
        settingsRepository.qrLoginEnabled = enabled
        viewState.setQrSwitch(enabled)
        viewState.configureQrScannerSetting(enabled)
    }

    /** Without a user the code logs this app in ([SettingsChildView.successAuth]); with one it confirms the other session. */
    fun onQrCodeScanned(qrData: String) {
        userInteractor.isAuthorized()
            .flatMap { authorized ->
                settingsRepository.sendQrCode(qrData).map { answer ->
                    if (!answer.error.isNullOrEmpty()) throw ServerException(answer.error)
                    authorized
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wasAuthorized ->
                if (!wasAuthorized) viewState.successAuth()
            }, { error ->
                viewState.showQrError(error.localizedMessage ?: context.getString(R.string.qr_error))
            })
            .disposeOnDestroy()
    }

    fun navigateAfterLogin(@Suppress("UNUSED_PARAMETER") sourceScreen: SourceScreen) {
        onScreenResumed()
    }

    fun onTestSectionClicked() {
        viewState.showTestSectionDialog()
    }

    /** No password for the test section is set in this build, so every entry is refused. */
    fun onTestSectionPasswordEntered(@Suppress("UNUSED_PARAMETER") password: String) {
        viewState.onError(IllegalArgumentException(context.getString(R.string.test_section_wrong_password)))
    }

    /** Both rows, refill and pay out, open the payment page the app's screens offer, [AppScreensProvider.depositScreen]. */
    fun onBalanceManagementClicked(@Suppress("UNUSED_PARAMETER") deposit: Boolean) {
        router.navigateTo(appScreensProvider.depositScreen())
    }

    /** The authorization snackbar's button. */
    fun onLoginClicked() {
        router.navigateTo(appScreensProvider.loginScreen())
    }

    // The rows below open screens that this program lacks; configure() keeps them hidden.
    fun onPinCodeClicked() = Unit
    fun onAuthenticatorClicked() = Unit
    fun onCoefSettingsClicked() = Unit
    fun onPushNotificationsClicked() = Unit
    fun onMailingManagementClicked() = Unit
    fun onSecuritySettingsClicked() = Unit
    fun onPlacingBetClicked() = Unit
    fun onOneClickBetClicked() = Unit
    fun onPopularSettingsClicked() = Unit
    fun onNightModeClicked() = Unit
    fun onShakeSettingsClicked() = Unit
    fun onSocialClicked() = Unit
    fun onAgreementHistoryClicked() = Unit
    fun onOnboardingSectionClicked() = Unit
    fun onShareAppByQrClicked() = Unit
    fun onPayoutErrorConfirmed() = Unit
    fun onCaptchaError() = Unit
    fun onBindPhoneConfirmed() = Unit
    fun onBindPhoneCancelled() = Unit
    fun onActivationErrorResult(@Suppress("UNUSED_PARAMETER") requestKey: String, @Suppress("UNUSED_PARAMETER") result: Bundle) = Unit

    private fun siteDomain(): Single<String> =
        rulesRepository.getDomain(appSettingsManager.getRefId(), context.resources.getInteger(R.integer.settings_project_id), appSettingsManager.getLang())
            .observeOn(AndroidSchedulers.mainThread())

    private fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    private fun proxyAddress(): String? =
        System.getProperty("http.proxyHost")?.takeIf { it.isNotEmpty() }
            ?.let { host -> System.getProperty("http.proxyPort")?.let { "$host:$it" } ?: host }
}
