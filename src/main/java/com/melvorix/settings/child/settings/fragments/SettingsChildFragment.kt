/*
 * Renders the user's settings screen and passes each tap, dialog answer and QR scan result to the
 * Moxy presenter, which calls back through the SettingsChildView methods to decide what is shown.
 * Most configure methods take a feature flag and an auth flag, set the row's visibility, and
 * attach a click handler only when the row is reachable. Dialogs are shown through
 * BaseActionDialog under string request keys, and initViews registers a result listener under the
 * same key for those that need one. The "additional" block hides itself whenever all of its rows
 * are hidden, so any method that changes one of those rows recomputes it. Cache size, shimmer
 * placeholders and the QR scanner launcher are owned here, and their results are sent back to the
 * presenter.
 */
package com.melvorix.settings.child.settings.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import appupdate.AppUpdateFeature
import colors.ColorResolver
import com.journeyapps.barcodescanner.ScanContract
import com.melvorix.onexuser.data.models.SourceScreen
import com.melvorix.settings.R
import com.melvorix.settings.child.settings.dialogs.PassToTestSectionDialog
import com.melvorix.settings.child.settings.presenters.SettingsChildPresenter
import com.melvorix.settings.child.settings.views.SettingsChildView
import com.melvorix.settings.databinding.FragmentChildSettingsOfficeBinding
import com.melvorix.settings.di.SettingsChildComponent
import com.melvorix.settings.di.SettingsComponentProvider
import html.HtmlUtils
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.domain.security.models.SecurityLevel
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.providers.ShortcutHelperProvider
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.UrlOpener
import org.melvorix.ui_common.utils.debounceClick
import org.melvorix.ui_common.utils.debounceClickWithTimeout
import org.melvorix.ui_common.utils.setNegativeResultListener
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.utils.setStringResultListener
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import router.RouterProvider
import security.toIconRes
import security.toTitleRes
import utils.CacheHelper
import utils.DeviceInfoUtils

/**
 * Implements SettingsChildView, so the presenter can call any of the override methods below at any
 * point after it is attached, and each one only changes views, shows a dialog or starts an
 * activity.
 */
class SettingsChildFragment : IntellijFragment(), SettingsChildView {

    /**
     * Filled by injectDependencies and read by providePresenter, so injection has to happen before
     * Moxy asks for the presenter.
     */
    @Inject
    lateinit var settingsChildPresenterFactory: SettingsChildComponent.SettingsChildPresenterFactory

    /**
     * Supplies the update-screen factory that showUpdater uses.
     */
    @Inject
    lateinit var appUpdateFeature: AppUpdateFeature

    /**
     * Opens the screens outside this class: authenticator migration, QR scanner, proxy settings,
     * logout dialog and the login snackbar.
     */
    @Inject
    lateinit var settingsNavigator: SettingsScreenProvider

    @Inject
    lateinit var shortcutHelperProvider: ShortcutHelperProvider

    /**
     * Created by Moxy through providePresenter rather than by Dagger directly.
     */
    @InjectPresenter
    lateinit var presenter: SettingsChildPresenter

    private val binding: FragmentChildSettingsOfficeBinding by viewBinding(FragmentChildSettingsOfficeBinding::bind)
    /**
     * Registered in a field initializer, so it exists before the fragment starts, which the
     * activity-result API requires. A scan that returns no contents, such as a cancelled one, is
     * dropped without telling the presenter.
     */
    private val qrScanLauncher = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let { qrData ->
            presenter.onQrCodeScanned(qrData)
        }
    }
    /**
     * Passed to navigateAfterLogin in successAuth. createInstance never sets it, so it stays ANY
     * unless a caller assigns it.
     */
    var sourceScreen = SourceScreen.ANY

    override val statusBarColor: Int = R.attr.statusBarColor

    /**
     * Gives the presenter a router resolved for this fragment, so its navigation calls go through
     * that router.
     */
    @ProvidePresenter
    fun providePresenter() = settingsChildPresenterFactory.create(RouterProvider.getRouter(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, after super, so the listener exists before any result under that
        // key can arrive.
        registerActivationErrorListener()
    }

    override fun onPause() {
        // Shimmer animations are stopped whenever the screen leaves the foreground;
        // showShimmerView starts them again only when the presenter asks for it.
        stopShimmers()
        super.onPause()
    }

    /**
     * Listens on the activity's fragment manager, not the child one, so any fragment in the
     * activity that posts "ACTIVATION_ERROR_KEY" reaches this presenter. Passing this as the
     * lifecycle owner ties the listener to this fragment's lifecycle.
     */
    fun registerActivationErrorListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ACTIVATION_ERROR_KEY",
            this,
            presenter::onActivationErrorResult
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.onScreenResumed()
    }

    /**
     * showQrError, showServerException, showAuthFailedExceptions and showNetworkError all go
     * through showInfoDialog and share REQUEST_INFO_DIALOG_KEY. This class registers no listener
     * for that key.
     */
    override fun showQrError(error: String) {
        showInfoDialog(
            title = getString(R.string.error),
            message = error
        )
    }

    override fun showServerException(exceptionMessage: String) {
        showInfoDialog(
            title = getString(R.string.authorization_error),
            message = exceptionMessage
        )
    }

    override fun showAuthFailedExceptions() {
        showInfoDialog(
            title = getString(R.string.authorization_error),
            message = getString(R.string.lose_message)
        )
    }

    override fun showNetworkError() {
        showInfoDialog(
            title = getString(R.string.network_error),
            message = getString(R.string.check_connection)
        )
    }

    /**
     * Shown on the child fragment manager, so it belongs to this fragment.
     */
    override fun showAuthenticatorMigrationDialog() {
        settingsNavigator.openAuthenticatorMigrationDialog(childFragmentManager)
    }

    /**
     * The view hands the captcha failure straight back to the presenter, so the reaction is
     * decided there and not in this class.
     */
    override fun showCaptchaError() {
        presenter.onCaptchaError()
    }

    /**
     * The answer comes back through initDialogListeners: positive calls onBindPhoneConfirmed and
     * negative calls onBindPhoneCancelled.
     */
    override fun showPhoneBindingDialog() {
        BaseActionDialog.show(
            title = getString(R.string.confirmation),
            message = getString(R.string.authenticator_phone_alert),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY,
            positiveText = getString(R.string.bind),
            negativeText = getString(R.string.cancel)
        )
    }

    /**
     * Hides the keyboard and turns on the post-login shortcuts before the presenter navigates
     * away, because the navigation may replace this screen.
     */
    override fun successAuth() {
        AndroidUtilities.hideKeyboard(this)
        shortcutHelperProvider.enableAfterLogin(requireContext())
        presenter.navigateAfterLogin(sourceScreen)
    }

    /**
     * Every info dialog has only an OK button and the same request key, so one result listener
     * would serve them all.
     */
    private fun showInfoDialog(title: String, message: String) {
        BaseActionDialog.show(
            title = title,
            message = message,
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_INFO_DIALOG_KEY,
            positiveText = getString(R.string.ok_new),
            negativeText = ""
        )
    }

    /**
     * The enabled state uses a fixed colour resource, while the disabled state uses a theme
     * attribute, so only the disabled text follows the theme.
     */
    override fun configureAuthenticatorEnabled(enabled: Boolean) {
        if (enabled) {
            binding.layoutSecurity.tvAuthenticatorStatus.text = getString(R.string.authenticator_enabled)
            binding.layoutSecurity.tvAuthenticatorStatus.setTextColor(ColorResolver.getColor(requireContext(), R.color.green))
        } else {
            binding.layoutSecurity.tvAuthenticatorStatus.text = getString(R.string.authenticator_not_enabled)
            binding.layoutSecurity.tvAuthenticatorStatus.setTextColor(ColorResolver.getAttrColor(requireContext(), R.attr.textColorSecondary))
        }
    }

    /**
     * Only the positive answer is handled, in initShowPayoutErrorDialogListener. Cancel has no
     * listener here.
     */
    override fun showPayoutError() {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.payout_balance_error),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_SHOW_PAYOUT_ERROR_DIALOG_KEY,
            positiveText = getString(R.string.ok_new),
            negativeText = getString(R.string.cancel)
        )
    }

    /**
     * Wires the clicks that do not depend on auth state, measures the cache once, and registers
     * the dialog result listeners. The auth-dependent rows get their clicks later, when the
     * presenter calls the configure methods.
     */
    override fun initViews() {
        super.initViews()

        binding.layoutSecurity.clPinCode.debounceClick(block = presenter::onPinCodeClicked)
        binding.layoutSecurity.clAuthenticator.debounceClick(block = presenter::onAuthenticatorClicked)
        binding.layoutAppSettings.clCoefSettings.debounceClick(block = presenter::onCoefSettingsClicked)
        binding.layoutAboutApp.clShareApp.debounceClick(block = presenter::onShareAppClicked)
        binding.layoutAboutApp.flShareAppByQr.debounceClick(block = presenter::onShareAppByQrClicked)
        // Passes true to mark the call as a user tap on the version row.
        binding.layoutAboutApp.clAppVersion.debounceClick(block = { presenter.onAppVersionClicked(true) })
        binding.layoutAboutApp.clAppInfo.debounceClick(block = presenter::onAppInfoClicked)
        // Tapping the cache row measures again with details set to true, which asks the presenter
        // to show the snackbar. The initial call on the next line passes false so no snackbar
        // appears while the screen opens.
        binding.layoutAboutApp.clClearCache.debounceClick(block = { calculateCacheSize(true) })
        calculateCacheSize(details = false)
        // These listeners must be registered here, before any of their dialogs can return a
        // result, or that result would go unhandled.
        initAppInfoDialogListener()
        initOpenSiteDialogListener()
        initTestSectionDialogListener()
        initShowPayoutErrorDialogListener()
        initDialogListeners()
    }

    /**
     * The click is attached only when the section is visible. When testSection is false the row is
     * set to GONE and no handler is added.
     */
    override fun configureTestSection(testSection: Boolean) {
        binding.layoutAdditional.clTestSection.visibility = if (testSection) View.VISIBLE else View.GONE

        if (testSection) {
            binding.layoutAdditional.clTestSection.debounceClick {
                presenter.onTestSectionClicked()
            }
        }

        // Needed because the test row is one of the seven rows that decide whether the additional
        // block is shown.
        updateAdditionalSectionVisibility()
    }

    /**
     * Attaches only the click. The row's visibility is not changed here.
     */
    override fun configurePushSetting() {
        binding.layoutAppSettings.clPushNotifications.debounceClick(block = presenter::onPushNotificationsClicked)
    }

    /**
     * Sends the link as plain text through the system chooser. Passing null as the title leaves
     * the chooser with its default heading.
     */
    override fun shareApp(appLink: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, appLink)
            type = "text/plain"
        }

        // Wrapping the intent in a chooser makes the picker appear even if the user has set a
        // default app for sending text.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    override fun showShareApp(showShareApp: Boolean) {
        binding.layoutAboutApp.clShareApp.isVisible = showShareApp
    }

    override fun configureMailingSetting(isEnabled: Boolean, isAuthorized: Boolean) {
        // The feature flag is checked first. A disabled feature hides both views whatever the auth
        // state.
        if (!isEnabled) {
            binding.layoutAppSettings.flFakeMailingManagement.isVisible = false
            binding.layoutAppSettings.clMailingManagement.isVisible = false
        } else {
            // A feature that is off hides both the fake overlay and the real row. Otherwise
            // visibility follows the auth state.
            configureViewsByAuthState(
                isAuthorized,
                binding.layoutAppSettings.flFakeMailingManagement,
                binding.layoutAppSettings.clMailingManagement,
                { showNeedAuthSnackBar() },
                { presenter.onMailingManagementClicked() }
            )
        }
    }

    override fun showShareByQrCode(showQrCode: Boolean) {
        binding.layoutAboutApp.flShareAppByQr.isVisible = showQrCode
    }

    override fun showAppVersion(appVersion: String) {
        binding.layoutAboutApp.tvAppVersion.text = appVersion
    }

    /**
     * Builds one HTML string from up to four lines, stores it in the presenter, and shows a
     * plain-text version in the dialog. Its Copy button leads to onCopyAppInfoClicked through
     * initAppInfoDialogListener.
     */
    override fun showAppInfo(
        appVersion: String,
        geoData: String
    ) {
        val appVersionString = formatInfoLine(
            title = getString(R.string.app_version_info),
            info = appVersion
        )
        val deviceInfo = DeviceInfoUtils

        val deviceString = formatInfoLine(
            title = getString(R.string.device_info),
            info = deviceInfo.getDeviceName()
        )

        // The OS line ends the text only when there is no geo line. With an empty geoData it ends
        // in "." instead of ";<br/><br/>".
        val osVersionString = formatInfoLine(
            title = getString(R.string.os_version_info),
            info = deviceInfo.getOsVersion(),
            isEnd = geoData.isEmpty()
        )

        // An empty geoData adds nothing, so the dialog then has three lines and the OS line is the
        // last one.
        val updatedGeoData = if (geoData.isNotEmpty()) {
            formatInfoLine(
                title = getString(R.string.geo_data_info),
                info = geoData,
                isEnd = true
            )
        } else ""

        // The order is fixed: version, device, OS, then geo. Only the last part carries the final
        // period.
        val data = appVersionString + deviceString + osVersionString + updatedGeoData

        // The HTML form is stored, not the plain text, so copyTextInBuffer has to strip the tags
        // itself.
        presenter.setAppInfo(data)

        BaseActionDialog.show(
            title = getString(R.string.app_info_title),
            message = HtmlUtils.fromHtml(data).toString(),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_APP_INFO_DIALOG_KEY,
            positiveText = getString(R.string.copy_info),
            negativeText = getString(R.string.cancel)
        )
    }

    /**
     * As with the other sections, the click is attached only when the row is visible.
     */
    override fun configureOnoboardingSection(needConfigure: Boolean) {
        binding.layoutAboutApp.clOnoboardingSection.isVisible = needConfigure

        if (needConfigure) {
            binding.layoutAboutApp.clOnoboardingSection.debounceClick(block = presenter::onOnboardingSectionClicked)
        }
    }

    /**
     * Cache sizes above zero are shown in the primary colour. showEmptyCache uses the secondary
     * text colour for zero.
     */
    @SuppressLint("SetTextI18n")
    override fun showCache(sizeMb: Double) {
        setCacheSizeText(sizeMb, R.attr.primaryColor)
    }

    /**
     * Clears the cache, measures it again on the same thread, and reports the new size without a
     * snackbar. Whether it is then shown as empty or as a size is left to the presenter.
     */
    override fun clearCache() {
        val imageLoaderHelper = CacheHelper
        imageLoaderHelper.clearCache(requireActivity().applicationContext)
        val cacheSizeMb = imageLoaderHelper.getCacheSizeMb(requireActivity().applicationContext)
        presenter.onCacheSizeCalculated(sizeMb = cacheSizeMb, showSnackBar = false)
    }

    /**
     * Passes 0.0, so the label reads "0.0" followed by the megabyte abbreviation, the same format
     * as a measured size.
     */
    override fun showEmptyCache() {
        setCacheSizeText(0.0, R.attr.textColorSecondary)
    }

    /**
     * Re-enabling waits 1000 ms after the call, while disabling takes effect at once. This keeps
     * the share row blocked for a second after a share.
     */
    override fun shareEnabled(enabled: Boolean) {
        val container = binding.layoutAboutApp.clShareApp
        if (enabled) {
            container.postDelayed({ container.isEnabled = true }, 1000L)
        } else {
            container.isEnabled = false
        }
    }

    /**
     * Swaps the real content for the placeholder layout and starts every shimmer. hideShimmerView
     * does the reverse.
     */
    override fun showShimmerView() {
        binding.llSettingsContent.isVisible = false
        binding.llShimmerSettingsContent.isVisible = true

        startShimmers()
    }

    override fun openActualDomain(url: String) {
        UrlOpener.openUrl(
            context = requireContext(),
            url = url
        )
    }

    /**
     * Does nothing once the fragment has no activity. The update screen is shown on the activity's
     * fragment manager, not this fragment's, and the constant string is the result tag it reports
     * on close.
     */
    override fun showUpdater(url: String, force: Boolean, versionCode: Int) {
        activity?.let { activity ->
            appUpdateFeature.appUpdateScreenFactory()
                .create(url, force, versionCode, "APP_UPDATE_FRAGMENT_RESULT_ON_CLOSE_TAG")
                .show(activity.supportFragmentManager, "APP_UPDATE_SCREEN_TAG")
        }
    }

    /**
     * The container is made visible each time, so hideOneClickBetValue and this method can be
     * called in any order.
     */
    override fun showOneClickBetValue(currency: String, value: String) {
        binding.layoutBetSettings.llOneClickBetValue.isVisible = true
        binding.layoutBetSettings.tvOneClickBetValue.text = value
        binding.layoutBetSettings.tvOneClickBetCurrency.text = currency
    }

    override fun hideOneClickBetValue() {
        binding.layoutBetSettings.llOneClickBetValue.isVisible = false
    }

    /**
     * Uses the secondary colour for the up-to-date state, while showNeedToUpdate uses the primary
     * colour.
     */
    override fun showAlreadyUpdated() {
        binding.layoutAboutApp.tvAppUpdateStatus.setTextColor(ColorResolver.getAttrColor(requireContext(), R.attr.textColorSecondary))
        binding.layoutAboutApp.tvAppUpdateStatus.text = getString(R.string.updated)
    }

    override fun showProxyAddress(proxyAddress: String) {
        binding.layoutAdditional.llProxySettings.isVisible = true
        binding.layoutAdditional.tvProxyAddress.text = proxyAddress
    }

    override fun showAuthenticator() {
        binding.layoutSecurity.clAuthenticator.isVisible = true
    }

    override fun hideSecurityLevel() {
        binding.layoutSecurity.llSecuritySettingsStatus.isVisible = false
    }

    /**
     * The SecurityLevel value alone picks both the title and the icon, through toTitleRes and
     * toIconRes.
     */
    override fun showSecurityLevel(securityLevel: SecurityLevel) {
        binding.layoutSecurity.llSecuritySettingsStatus.isVisible = true
        binding.layoutSecurity.tvSecurityLevel.setText(securityLevel.toTitleRes())
        binding.layoutSecurity.ivSecurityLevel.setImageResource(securityLevel.toIconRes())
    }

    /**
     * The disabled path also hides the divider oneClickBetLine. The enabled path leaves the
     * divider and the row's own visibility as they were and changes only the fake overlay.
     */
    override fun configureOneClickBetSetting(isEnabled: Boolean, isAuthorized: Boolean) {
        if (!isEnabled) {
            binding.layoutBetSettings.flFakeOneClickBet.isVisible = false
            binding.layoutBetSettings.clOneClickBet.isVisible = false
            binding.layoutBetSettings.oneClickBetLine.isVisible = false
        } else {
            configureViewsByAuthState(
                isAuthorized,
                binding.layoutBetSettings.flFakeOneClickBet,
                binding.layoutBetSettings.clOneClickBet,
                { showNeedAuthSnackBar() },
                { presenter.onOneClickBetClicked() })
        }
    }

    /**
     * The tap launches the scanner with qrScanLauncher, so the scan result comes back through that
     * field's callback to onQrCodeScanned.
     */
    override fun configureQrScannerSetting(isAuthorized: Boolean) {
        binding.layoutAdditional.clQrScanner.isVisible = isAuthorized

        if (isAuthorized) {
            binding.layoutAdditional.clQrScanner.debounceClick {
                settingsNavigator.openQrScanner(qrScanLauncher)
            }
        }

        updateAdditionalSectionVisibility()
    }

    override fun hideProxyAddress() {
        binding.layoutAdditional.llProxySettings.isVisible = false
    }

    override fun hideShimmerView() {
        binding.llSettingsContent.isVisible = true
        binding.llShimmerSettingsContent.isVisible = false

        stopShimmers()
    }

    override fun showNeedToUpdate() {
        binding.layoutAboutApp.tvAppUpdateStatus.setTextColor(ColorResolver.getAttrColor(requireContext(), R.attr.primaryColor))
        binding.layoutAboutApp.tvAppUpdateStatus.text = getString(R.string.refresh)
    }

    override fun injectDependencies() {
        val appComponent = (requireActivity().application as SettingsComponentProvider).settingsComponent()
        appComponent.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_child_settings_office

    /**
     * The official-site text is used only when the site is official and the app came from the
     * store. Any other pair, for example official but sideloaded, gets the mirror text. A positive
     * answer calls onOpenSiteConfirmed.
     */
    override fun showWarningOpenSiteDialog(isOfficial: Boolean, installedFromStore: Boolean) {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(
                if (isOfficial && installedFromStore) {
                    R.string.open_official_site_description
                } else {
                    R.string.open_working_mirror_description
                }
            ),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_OPEN_SITE_DIALOG_KEY,
            positiveText = getString(R.string.open_app),
            negativeText = getString(R.string.cancel)
        )
    }

    override fun configureShakeSettings(isAuthorized: Boolean) {
        binding.layoutAppSettings.clShake.isVisible = isAuthorized

        if (isAuthorized) {
            binding.layoutAppSettings.clShake.debounceClick(block = presenter::onShakeSettingsClicked)
        }
    }

    /**
     * Sets the whole additional block at once. Any later call to updateAdditionalSectionVisibility
     * overwrites this from the state of its seven rows.
     */
    override fun configureExtraSettings(isAuthorized: Boolean) {
        binding.layoutAdditional.root.isVisible = isAuthorized
    }

    override fun configureSecuritySetting(isEnabled: Boolean, isAuthorized: Boolean) {
        if (!isEnabled) {
            binding.layoutSecurity.flFakeSecuritySettings.isVisible = false
            binding.layoutSecurity.clSecuritySettings.isVisible = false
        } else {
            configureViewsByAuthState(
                isAuthorized,
                binding.layoutSecurity.flFakeSecuritySettings,
                binding.layoutSecurity.clSecuritySettings,
                { showNeedAuthSnackBar() },
                { presenter.onSecuritySettingsClicked() }
            )
        }
    }

    /**
     * When disabled, the section heading tvBetSettings is hidden along with the row and its
     * overlay.
     */
    override fun configureMakeBetSetting(isEnabled: Boolean, isAuthorized: Boolean) {
        if (!isEnabled) {
            binding.layoutBetSettings.flFakePlacingBet.isVisible = false
            binding.layoutBetSettings.clPlacingBet.isVisible = false
            binding.layoutBetSettings.tvBetSettings.isVisible = false
        } else {
            configureViewsByAuthState(
                isAuthorized,
                binding.layoutBetSettings.flFakePlacingBet,
                binding.layoutBetSettings.clPlacingBet,
                { showNeedAuthSnackBar() },
                { presenter.onPlacingBetClicked() }
            )
        }
    }

    /**
     * The title follows the same official-and-store rule as showWarningOpenSiteDialog. It is set
     * even when the row is hidden.
     */
    override fun configureActualWorkingMirror(
        isAuthorized: Boolean,
        isOfficial: Boolean,
        installedFromStore: Boolean
    ) {
        binding.layoutAdditional.clActualMirror.isVisible = isAuthorized
        binding.layoutAdditional.tvActualMirrorTitle.text = getString(
            if (isOfficial && installedFromStore) {
                R.string.official_site
            } else {
                R.string.working_mirror
            }
        )

        if (isAuthorized) {
            binding.layoutAdditional.clActualMirror.debounceClick(block = presenter::onActualMirrorClicked)
        }

        updateAdditionalSectionVisibility()
    }

    override fun configurePopularSettings(isAuthorized: Boolean) {
        binding.layoutAppSettings.clPopular.isVisible = isAuthorized

        if (isAuthorized) {
            binding.layoutAppSettings.clPopular.debounceClick(block = presenter::onPopularSettingsClicked)
        }
    }

    /**
     * coefType is a string resource id, not a coefficient value, and getString fails if it is not
     * a valid resource.
     */
    override fun configureCoefType(coefType: Int) {
        binding.layoutAppSettings.tvCoefType.text = getString(coefType)
    }

    /**
     * Here the click is attached before the visibility is set. The order has no effect because
     * both depend on the same flag.
     */
    override fun configureSocialView(isAuthorized: Boolean) {
        if (isAuthorized) {
            binding.layoutAdditional.clSocial.debounceClick(block = presenter::onSocialClicked)
        }

        binding.layoutAdditional.clSocial.isVisible = isAuthorized
        updateAdditionalSectionVisibility()
    }

    override fun configureAgreementHistorySection(isAuthorized: Boolean) {
        binding.layoutAdditional.clAgreementsHistorySection.isVisible = isAuthorized

        if (isAuthorized) {
            binding.layoutAdditional.clAgreementsHistorySection.debounceClick(block = presenter::onAgreementHistoryClicked)
        }

        updateAdditionalSectionVisibility()
    }

    /**
     * The click handler is attached whatever isAuthorized is, so the logout row only relies on its
     * parent being hidden. The dialog goes to the activity's fragment manager.
     */
    override fun configureLogoutView(isAuthorized: Boolean) {
        binding.layoutLogOut.root.isVisible = isAuthorized

        binding.layoutLogOut.clLogOut.debounceClick {
            settingsNavigator.showLogoutDialog(
                fragmentManager = requireActivity().supportFragmentManager,
                title = getString(R.string.exit_dialog_title),
                positiveButton = getString(R.string.yes),
                negativeButton = getString(R.string.no)
            )
        }
    }

    override fun configureNightModeSetting(isAuthorized: Boolean) {
        binding.layoutAppSettings.clNightMode.isVisible = isAuthorized

        if (isAuthorized) {
            binding.layoutAppSettings.clNightMode.debounceClick(block = presenter::onNightModeClicked)
        }
    }

    /**
     * Tells the presenter first, then opens the proxy settings using the row's own context.
     */
    override fun configureProxySetting(isAuthorized: Boolean) {
        binding.layoutAdditional.clProxySettings.isVisible = isAuthorized

        if (isAuthorized) {
            binding.layoutAdditional.clProxySettings.debounceClick {
                presenter.onProxySettingsClicked()
                settingsNavigator.openProxySettings(binding.layoutAdditional.clProxySettings.context)
            }
        }

        updateAdditionalSectionVisibility()
    }

    /**
     * Strips HTML with fromHtml, so the string stored by showAppInfo is copied as plain text.
     */
    override fun copyTextInBuffer(data: String) {
        AndroidUtilities.copyToClipboard(
            context = requireContext(),
            label = "",
            data = HtmlUtils.fromHtml(data).toString(),
            successMessage = getString(R.string.data_copied_to_clipboard)
        )
    }

    /**
     * Both clicks are attached whatever isAuthorized is. Each is limited by Timeout.TIMEOUT_1000
     * and differs only by the deposit flag: true for refill, false for payout.
     */
    override fun configureBalanceManagement(isAuthorized: Boolean) {
        binding.layoutBalanceManagement.root.isVisible = isAuthorized

        binding.layoutBalanceManagement.clRefill.debounceClickWithTimeout(timeout = Timeout.TIMEOUT_1000, block = { presenter.onBalanceManagementClicked(deposit = true) })
        binding.layoutBalanceManagement.clPayOut.debounceClickWithTimeout(timeout = Timeout.TIMEOUT_1000, block = { presenter.onBalanceManagementClicked(deposit = false) })
    }

    /**
     * Changes only visibility. The switch state and listener come from configureQrSetting.
     */
    override fun configureQrSettingVisibility(isAuthorized: Boolean) {
        binding.layoutAdditional.clQrCode.isVisible = isAuthorized

        updateAdditionalSectionVisibility()
    }

    override fun configureQrSetting(enabled: Boolean) {
        // The switch is always enabled here. Its checked state is set before the listener is
        // replaced, so the initial value is never reported.
        binding.layoutAdditional.switchQrCode.isEnabled = true
        binding.layoutAdditional.switchQrCode.isChecked = enabled

        // Only user taps are forwarded, programmatic changes are ignored
        binding.layoutAdditional.switchQrCode.setOnCheckedChangeListener { buttonView, _ ->
            if (buttonView.isPressed) {
                presenter.onQrCodeSwitchChanged()
            }
        }
    }

    /**
     * A change made in code is not pressed, so the listener from configureQrSetting does not send
     * it back to the presenter.
     */
    override fun setQrSwitch(enabled: Boolean) {
        binding.layoutAdditional.switchQrCode.isChecked = enabled
    }

    /**
     * Changes only the title, then reuses configureQrScannerSetting with enabled taking the place
     * of isAuthorized for visibility and the click.
     */
    override fun showUnauthorizedQrScanner(enabled: Boolean) {
        binding.layoutAdditional.tvQrScannerTitle.text = getString(R.string.qr_unauthorized)
        configureQrScannerSetting(enabled)
    }

    /**
     * The password typed into this dialog comes back as a string under DEV_PASS_REQUEST_KEY and
     * goes to onTestSectionPasswordEntered.
     */
    override fun showTestSectionDialog() {
        PassToTestSectionDialog.show(
            fragmentManager = childFragmentManager,
            requestKey = DEV_PASS_REQUEST_KEY
        )
    }

    /**
     * Uses the same key as the dialog in showAppInfo. Only the positive button, labelled as copy,
     * calls the presenter.
     */
    fun initAppInfoDialogListener() {
        setPositiveResultListener(REQUEST_APP_INFO_DIALOG_KEY) {
            presenter.onCopyAppInfoClicked()
        }
    }

    fun initOpenSiteDialogListener() {
        setPositiveResultListener(REQUEST_OPEN_SITE_DIALOG_KEY) {
            presenter.onOpenSiteConfirmed()
        }
    }

    private fun initTestSectionDialogListener() {
        setStringResultListener(DEV_PASS_REQUEST_KEY) { result: String ->
            presenter.onTestSectionPasswordEntered(result)
        }
    }

    /**
     * Without a user, the fake overlay stands over the row and asks for a login; with one, the row
     * itself gets the click. Only the FrameLayout's visibility is changed here.
     */
    private fun configureViewsByAuthState(
        isAuthorized: Boolean,
        viewsForAuthViewingGroup: FrameLayout,
        viewsForUnAuthGroup: ConstraintLayout,
        showAuthSnackBarAction: () -> Unit,
        singleClickAction: () -> Unit
    ) {
        // Visibility goes by the auth flag: the overlay shows only for a user who is not logged
        // in, so its tap reaches the snackbar and not the row.
        viewsForAuthViewingGroup.isVisible = !isAuthorized

        if (!isAuthorized) {
            viewsForAuthViewingGroup.debounceClick {
                showAuthSnackBarAction.invoke()
            }
        } else {
            viewsForUnAuthGroup.debounceClick {
                singleClickAction()
            }
        }
    }

    /**
     * The snackbar's button sends the user to onLoginClicked. Its text colour is taken from the
     * activity theme's primary colour.
     */
    private fun showNeedAuthSnackBar() {
        settingsNavigator.showAuthSnackBar(
            activity = requireActivity(),
            title = getString(R.string.access_only_for_authorized),
            btnText = R.string.a_btn_enter,
            action = { presenter.onLoginClicked() },
            textColor = ColorResolver.getAttrColor(requireActivity(), R.attr.primaryColor)
        )
    }

    /**
     * The block is shown if at least one of the seven rows is visible. For example, with only the
     * proxy row visible the block shows, and with all seven gone it hides. A new row in this block
     * has to be added to this check.
     */
    private fun updateAdditionalSectionVisibility() {
        val showAdditionalPart = binding.layoutAdditional.clActualMirror.isVisible ||
                binding.layoutAdditional.clProxySettings.isVisible ||
                binding.layoutAdditional.clSocial.isVisible ||
                binding.layoutAdditional.clQrCode.isVisible ||
                binding.layoutAdditional.clQrScanner.isVisible ||
                binding.layoutAdditional.clTestSection.isVisible ||
                binding.layoutAdditional.clAgreementsHistorySection.isVisible

        binding.layoutAdditional.root.isVisible = showAdditionalPart
    }

    /**
     * Measures synchronously on the calling thread. details is passed as showSnackBar, so only the
     * user's tap on the cache row leads to a snackbar.
     */
    private fun calculateCacheSize(details: Boolean) {
        val cacheSizeMb = CacheHelper.getCacheSizeMb(requireActivity().applicationContext)
        presenter.onCacheSizeCalculated(sizeMb = cacheSizeMb, showSnackBar = details)
    }

    private fun setCacheSizeText(value: Double, @AttrRes color: Int) {
        binding.layoutAboutApp.tvCacheSize.setTextColor(ColorResolver.getAttrColor(requireContext(), color))
        // The Double is printed as is, so 12.5 shows as "12.5" and zero as "0.0", with no
        // rounding.
        binding.layoutAboutApp.tvCacheSize.text = "$value ${getString(R.string.mega_bytes_abbreviated)}"
    }

    /**
     * Both answers of the phone-binding dialog are handled under the one key, one listener for
     * each button.
     */
    private fun initDialogListeners() {
        setPositiveResultListener(REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY) {
            presenter.onBindPhoneConfirmed()
        }

        setNegativeResultListener(REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY) {
            presenter.onBindPhoneCancelled()
        }
    }

    private fun initShowPayoutErrorDialogListener() {
        setPositiveResultListener(REQUEST_SHOW_PAYOUT_ERROR_DIALOG_KEY) {
            presenter.onPayoutErrorConfirmed()
        }
    }

    /**
     * Starts the same fixed set of shimmers that stopShimmers stops. A shimmer added to the layout
     * must be added to both lists or it will keep running or never start.
     */
    private fun startShimmers() {
        with(binding.shimmerCasinoSection) {
            onexCasinoHeaderShimmer.root.startShimmer()
            top5CasinoGamesShimmer.root.startShimmer()
            whatIsAutomaticsShimmer.root.startShimmer()
        }
        with(binding.shimmerAccountSection) {
            cryptoAccountShimmer.root.startShimmer()
            sportAccountShimmer.root.startShimmer()
        }
        with(binding.shimmerAboutSection) {
            moreIntrestingShimmer.root.startShimmer()
            aboutOfficeShimmer.root.startShimmer()
            knowledgeBaseShimmer.root.startShimmer()
            socialShimmer.root.startShimmer()
            distributeShimmer.root.startShimmer()
            aboutScreenShimmer.root.startShimmer()
        }
        with(binding.shimmerSettingsSection) {
            geolocationShimmer.root.startShimmer()
            testShimmer.root.startShimmer()
            oneClickSettingsShimmer.root.startShimmer()
            aggrementShimmer.root.startShimmer()
        }
        with(binding.shimmerPushSection) {
            pushShimmer.root.startShimmer()
            possiblePushTypesShimmer.root.startShimmer()
            notificationSettingsShimmer.root.startShimmer()
        }
    }

    /**
     * Also called from onPause, so it must be safe while the placeholder layout is hidden.
     */
    private fun stopShimmers() {
        with(binding.shimmerCasinoSection) {
            onexCasinoHeaderShimmer.root.stopShimmer()
            top5CasinoGamesShimmer.root.stopShimmer()
            whatIsAutomaticsShimmer.root.stopShimmer()
        }
        with(binding.shimmerAccountSection) {
            cryptoAccountShimmer.root.stopShimmer()
            sportAccountShimmer.root.stopShimmer()
        }
        with(binding.shimmerAboutSection) {
            moreIntrestingShimmer.root.stopShimmer()
            aboutOfficeShimmer.root.stopShimmer()
            knowledgeBaseShimmer.root.stopShimmer()
            socialShimmer.root.stopShimmer()
            distributeShimmer.root.stopShimmer()
            aboutScreenShimmer.root.stopShimmer()
        }
        with(binding.shimmerSettingsSection) {
            geolocationShimmer.root.stopShimmer()
            testShimmer.root.stopShimmer()
            oneClickSettingsShimmer.root.stopShimmer()
            aggrementShimmer.root.stopShimmer()
        }
        with(binding.shimmerPushSection) {
            pushShimmer.root.stopShimmer()
            possiblePushTypesShimmer.root.stopShimmer()
            notificationSettingsShimmer.root.stopShimmer()
        }
    }

    /**
     * Produces one HTML line. For example, title "Device" with info "X" gives
     * "<b>Device:</b><br/>- X;<br/><br/>", and with isEnd it gives "<b>Device:</b><br/>- X."
     * instead.
     */
    private fun formatInfoLine(title: String, info: String, isEnd: Boolean = false) =
        "<b>$title:</b><br/>- $info${if (isEnd) "." else ";<br/><br/>"}"

    /**
     * Each key here must match between the dialog that is shown and the listener registered in
     * initViews. REQUEST_INFO_DIALOG_KEY is used only for showing dialogs.
     */
    companion object {
        private const val DEV_PASS_REQUEST_KEY = "DEV_PASS_REQUEST_KEY"

        private const val REQUEST_APP_INFO_DIALOG_KEY = "REQUEST_APP_INFO_DIALOG_KEY"

        private const val REQUEST_INFO_DIALOG_KEY = "REQUEST_INFO_DIALOG_KEY"

        private const val REQUEST_OPEN_SITE_DIALOG_KEY =
            "REQUEST_OPEN_SITE_DIALOG_KEY"

        private const val REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY =
            "REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY"

        private const val REQUEST_SHOW_PAYOUT_ERROR_DIALOG_KEY =
            "REQUEST_SHOW_PAYOUT_ERROR_DIALOG_KEY"


        /**
         * Builds the fragment with no arguments, so sourceScreen keeps its ANY default until a
         * caller sets it.
         */
        fun createInstance() = SettingsChildFragment()
    }
}
