/*
 * Runs the login screen. It checks the typed email or phone and the password, builds AuthData from
 * those credentials or from a social sign-in, and passes it to LoginPresenter. The presenter
 * answers through the LoginView methods here to show progress, errors, dialogs and navigation.
 * Start-up values (prefilled login, password and phone, login type, source screen, country, flags)
 * are stored as fragment arguments by the secondary constructor and read back through delegated
 * properties. Dialog answers come back through result listeners keyed by the companion constants,
 * and QR scans come back through either the result launcher or onActivityResult.
 */
package org.melvorix.registration.login.ui

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import auth.AuthData
import blocking.BlockingListener
import androidx.appcompat.content.res.AppCompatResources
import arguments.BooleanArgDelegate
import arguments.LongArgument
import arguments.ObjectArgument
import arguments.StringBundleProperty
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.ScanContract
import com.melvorix.onexuser.data.models.SourceScreen
import com.melvorix.onexuser.data.models.social.UserSocialPerson
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import com.melvorix.social.SocialNetworks
import com.melvorix.social.SocialTypeMapper
import com.melvorix.social.core.SocialData
import com.melvorix.social.core.SocialManager
import org.melvorix.ui_common.dependencies.DependenciesProvider
import di.router
import icons.LoginTypeIcons
import java.util.Locale
import javax.inject.Inject
import mappers.RegistrationChoiceTypeMapper
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.registration.R
import org.melvorix.registration.databinding.FragmentLoginBinding
import org.melvorix.registration.login.di.DaggerLoginComponent
import org.melvorix.registration.login.di.LoginComponent
import org.melvorix.registration.login.di.LoginDependencies
import org.melvorix.registration.login.di.LoginParams
import org.melvorix.registration.login.models.LoginType
import org.melvorix.registration.login.presenter.login.LoginPresenter
import org.melvorix.registration.login.view.LoginView
import org.melvorix.registration.registration.model.starter.ChooseSocialType
import org.melvorix.registration.registration.ui.registration.choice.CountryPhonePrefixPickerDialog
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog
import org.melvorix.registration.registration.ui.registration.social.ChooseSocialDialog
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.providers.ShortcutHelperProvider
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.NetworkStateChecker
import org.melvorix.ui_common.utils.setBottomSheetResultListener
import org.melvorix.ui_common.utils.setChoiceResultListener
import org.melvorix.ui_common.utils.setNegativeResultListener
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.utils.showSafely
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.layouts.frame.DualPhoneChoiceMaskViewNew
import org.melvorix.ui_common.viewcomponents.layouts.frame.DualPhoneCountry
import network.ServiceModuleProvider
import settings.AppSettingsManager
import tint.setTintAttr
import org.melvorix.ui_common.viewbinding.viewBinding

/**
 * BlockingListener is implemented only through setBlockingShown, and onResume reads the flag it
 * sets.
 */
class LoginFragment() : IntellijFragment(), LoginView, BlockingListener {

    override val statusBarColor: Int = R.attr.statusBarColor

    private val binding by viewBinding(FragmentLoginBinding::bind)

    /**
     * Registered while the fragment is being constructed, which the activity result API requires
     * before the fragment is created; openScanner hands it to settingsNavigator, and a null
     * content means the scan was cancelled.
     */
    private val scannerLauncher =
        registerForActivityResult(ScanContract()) { result ->
            if (result.contents != null) {
                presenter.onScanResult(result.contents)
            } else presenter.onScanCancelled()
        }

    /**
     * Built on first use by initSocial, signInWithSocial or onActivityResult, so each fragment
     * instance keeps a single manager.
     */
    private val socialManager: SocialManager by lazy { SocialManager() }

    /**
     * Argument-backed state that stays with the fragment; initViews clears bundlePhone after
     * queuing a restore and bundleLogin after auto-login, so neither runs again when the view is
     * rebuilt.
     */
    private var bundlePhone by StringBundleProperty("phone")
    private var bundleNeedRestoreByPhone by BooleanArgDelegate("restore_by_phone")
    private var bundleLogin by StringBundleProperty("username")
    private var bundlePassword by StringBundleProperty("password")
    private var bundleIsLimited by BooleanArgDelegate("limited_login")
    /**
     * Also changed at runtime by the type toggle, setLoginType and hideLoginTypeChoice;
     * validateFields, sendLoginRequest and updateLoginTypeUi all branch on it.
     */
    private var bundleLoginType: LoginType by ObjectArgument("login_type")
    private var bundleSource: SourceScreen by ObjectArgument("authorization_source")
    private var bundleCountryId by LongArgument("country_reg_id")
    private var bundleBackToRegistration by BooleanArgDelegate("back_to_registration")
    /**
     * Set by the presenter through setUnauthorizedBlockingEnabled; while it is true, onBackPressed
     * consumes the back press.
     */
    private var unauthorizedBlockingOnStart by BooleanArgDelegate("unauthorized_blocking")
    override fun setBlockingShown(x: Boolean) {
        unauthorizedBlockingShown = x
    }
    /**
     * Held in memory only, unlike the argument flags; while it is true, onResume leaves the
     * progress indicator as it is.
     */
    private var unauthorizedBlockingShown = false

    /**
     * Written by the set*Text helpers when auto-login fills the fields.
     */
    private var enteredLogin = ""
    private var enteredPassword = ""
    private var enteredPhone = ""

    @InjectPresenter
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var imageManagerProvider: ImageManagerProvider

    @Inject
    lateinit var appSettingsManager: AppSettingsManager

    @Inject
    lateinit var serviceModuleProvider: ServiceModuleProvider

    @Inject
    lateinit var shortcutHelperProvider: ShortcutHelperProvider

    @Inject
    lateinit var appScreenProvider: AppScreensProvider

    @Inject
    lateinit var settingsNavigator: SettingsScreenProvider

    @Inject
    lateinit var loginPresenterFactory: LoginComponent.LoginPresenterFactory

    /**
     * Points at the enter button once initViews has run, so showErrorDialog can re-enable it after
     * onEnterClick has disabled it; it is null before that.
     */
    private var actionButton: Button? = null

    @ProvidePresenter
    fun createPresenter() = loginPresenterFactory.create(router())

    private fun onBackButtonClick(v: View) {
        (activity as? ComponentActivity)?.onBackPressed()
    }

    private fun onEnterClick(v: View) {
        // The button is disabled only after a request goes out, and enableEnterButton or any
        // showErrorDialog re-enables it, so a failed validation leaves it clickable.
        if (validateFields()) {
            sendLoginRequest()
            v.isEnabled = false
            AndroidUtilities.hideKeyboard(v.context, v, 0)
        }
    }

    private fun onBottomButtonClick(v: View) {
        hideKeyboard()
        presenter.openRegistration()
    }

    /**
     * Runs from a Handler post in initViews, so it executes after initViews has returned rather
     * than during it.
     */
    private fun onDelayedRestore() {
        presenter.restorePassword()
    }

    private fun onSecondaryButtonClick(v: View) {
        presenter.onSecondaryButtonClicked()
    }

    private fun onEditorAction(
        enterButton: Button,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ) =
        if (actionId == EditorInfo.IME_ACTION_DONE && enterButton.isEnabled) {
            enterButton.callOnClick(); true
        } else false

    private fun onRestorePasswordClick(v: View) {
        presenter.restorePassword()
    }

    private fun onLoginTypeClick(v: View) {
        // Works as a two-way toggle: EMAIL becomes PHONE, and PHONE or any other type becomes
        // EMAIL; the UI and the presenter are then refreshed.
        val newLoginType = when (bundleLoginType) {
            LoginType.EMAIL -> LoginType.PHONE
            else -> LoginType.EMAIL
        }
        bundleLoginType = newLoginType
        updateLoginTypeUi()
    }

    private fun onSocialMoreClick(
        fragment: LoginFragment,
        socialAuthEnabled: Boolean,
        view: View
    ) {
        presenter.onSocialMoreClicked(socialAuthEnabled)
    }

    /**
     * Each of the four social buttons passes its own fixed id to presenter.onSocialClicked.
     */
    private fun onFirstSocialClick(view: View) {
        presenter.onSocialClicked(1)
    }

    private fun onSecondSocialClick(view: View) {
        presenter.onSocialClicked(5)
    }

    private fun onThirdSocialClick(view: View) {
        presenter.onSocialClicked(11)
    }

    private fun onFourthSocialClick(view: View) {
        presenter.onSocialClicked(9)
    }

    /**
     * A null error falls back to the generic check-user-data text.
     */
    override fun showAuthError(error: String?) {
        showErrorDialog(
            getString(R.string.authorization_error),
            error ?: getString(R.string.check_user_data)
        )
    }

    /**
     * Checks every field without stopping at the first failure, so all empty fields show their
     * errors at once; in phone mode with both the number and the code empty,
     * presenter.onLoginFieldEmpty is called twice. Errors left from an earlier attempt are cleared
     * for fields that are now filled.
     */
    private fun validateFields(): Boolean {
        var isValid = true
        if (bundleLoginType == LoginType.EMAIL) {
            if (binding.username.text?.isEmpty() == true) {
                isValid = false
                presenter.onLoginFieldEmpty()
                binding.usernameWrapper.error = context?.getString(R.string.empty_field)
            } else {
                binding.usernameWrapper.error = null
            }
        } else {
            // Phone mode checks the number body and the country code separately, and the username
            // field is not checked.
            if (!binding.phoneFieldLayout.isPhoneFilled()) {
                isValid = false
                presenter.onLoginFieldEmpty()
                binding.phoneFieldLayout.phoneBodyView.error = context?.getString(R.string.empty_field)
            } else {
                binding.phoneFieldLayout.phoneBodyView.error = null
            }
            if (binding.phoneFieldLayout.phoneCode.isEmpty()) {
                isValid = false
                presenter.onLoginFieldEmpty()
                binding.phoneFieldLayout.phoneHeadView.countryInfoView.error =
                    context?.getString(R.string.empty_field)
            } else {
                binding.phoneFieldLayout.phoneHeadView.countryInfoView.error = null
            }
        }
        // The password is required in both modes.
        if (binding.password.text?.isEmpty() == true) {
            isValid = false
            presenter.onPasswordFieldEmpty()
            binding.passwordWrapper.error = context?.getString(R.string.empty_field)
        } else {
            binding.passwordWrapper.error = null
        }
        return isValid
    }

    override fun applyLanguage(lang: String) {
        WebView(requireActivity()).destroy()
        AndroidUtilities.applyLocale(requireActivity(), lang)
    }

    private fun applyAutofillHints(loginType: LoginType) {
        // Returns at API 26 and below, so these flags are set only from API 27 upward.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) return

        // Only the inputs for the active type are offered to autofill, while the password is
        // offered in both modes; other LoginType values change nothing.
        when (loginType) {
            LoginType.PHONE -> {
                binding.phoneFieldLayout.phoneBodyView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
                binding.phoneFieldLayout.phoneHeadView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
                binding.username.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO

                binding.password.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            }
            LoginType.EMAIL -> {
                binding.phoneFieldLayout.phoneBodyView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                binding.phoneFieldLayout.phoneHeadView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                binding.username.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES

                binding.password.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            }
            else -> {}
        }
    }

    override fun initViews() {
        super.initViews()
        showWaitDialog(false)

        presenter.onInitViews()
        initToolbar()

        binding.enterButton.setOnClickListener { onEnterClick(it) }
        actionButton = binding.enterButton
        // In limited mode the registration button is hidden and gets no listener.
        binding.bottomButton.isVisible = !bundleIsLimited
        if (!bundleIsLimited) {
            binding.bottomButton.setOnClickListener { onBottomButtonClick(it) }
        }
        (activity as? TransitionHost)?.setLayoutTransition(null)
        binding.phoneFieldLayout.initPhoneView()
        // With a prefilled phone and restore_by_phone set, a password restore is queued once, and
        // bundlePhone is cleared so a rebuilt view does not queue it again.
        if (bundlePhone.isNotEmpty() && bundleNeedRestoreByPhone) {
            Handler().post { onDelayedRestore() }
            bundlePhone = ""
        }
        // Auto-login starts only for a positive numeric login. For example, a login of 12345 fills
        // the fields and clicks enter, while "" or "abc" gives null, falls back to 0 and is
        // skipped. Progress is shown even if validation rejects the fields, and bundleLogin is
        // cleared so auto-login does not repeat.
        if ((bundleLogin.toLongOrNull() ?: 0) > 0) {
            resetErrors()
            setLoginText(bundleLogin)
            setPasswordText(bundlePassword)
            setPhoneText(bundlePhone)
            binding.enterButton.performClick()
            showProgress(true)
            bundleLogin = ""
        }
        // Without the settings flag, the secondary button gets no click listener.
        if (appSettingsManager.secondaryButtonEnabled()) {
            binding.secondaryButton.setOnClickListener { onSecondaryButtonClick(it) }
        }
        val enterButton = binding.enterButton
        // Pressing Done on the password keyboard acts as a press of the enter button.
        binding.password.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(enterButton, v, actionId, event)
        }
        binding.restorePassword.setOnClickListener { onRestorePasswordClick(it) }
        binding.circleIcon.setTintAttr(R.attr.primaryColor)
        binding.loginType.setOnClickListener { onLoginTypeClick(it) }
        // Applies the initial login type from the arguments, which also moves focus and notifies
        // the presenter.
        updateLoginTypeUi()
        binding.phoneFieldLayout.setActionByClickCountry { presenter.chooseCountry() }
        resetErrors()
        // Result listeners are registered on every view setup, each under its own companion key.
        initChooseSocialDialogListener()
        initCountryPhonePrefixListener()
        initRegistrationChoiceItemListener()
        initDialogListeners()
    }

    override fun openAppScreen() {
        appScreenProvider.openAppScreen(requireActivity().supportFragmentManager)
    }

    override fun injectDependencies() {
        // Injection needs an application that is a DependenciesProvider whose dependencies() is a
        // LoginDependencies; otherwise an IllegalStateException is thrown. LoginParams takes the
        // country id and the limited flag from the arguments.
        val factory = DaggerLoginComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is LoginDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        factory
            .create(
                application.dependencies() as LoginDependencies,
                LoginParams(bundleCountryId, bundleIsLimited)
            )
            .inject(this)
    }

    /**
     * Its positive and negative answers arrive through the listeners that initDialogListeners sets
     * under the same key.
     */
    override fun showPhoneBindingDialog() {
        BaseActionDialog.show(
            getString(R.string.confirmation),
            getString(R.string.authenticator_phone_alert),
            childFragmentManager,
            REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY,
            getString(R.string.bind),
            getString(R.string.cancel)
        )
    }

    override fun enableEnterButton() {
        binding.enterButton.isEnabled = true
    }

    /**
     * Gives the host a fresh LayoutTransition when the fragment pauses, undoing the null that
     * initViews set.
     */
    override fun onPause() {
        (activity as? TransitionHost)?.setLayoutTransition(LayoutTransition())
        super.onPause()
    }

    override fun getLayoutId(): Int = R.layout.fragment_login

    override fun onResume() {
        super.onResume()
        // Progress stays visible when the screen was opened from the registration dialog or while
        // unauthorized blocking is shown; in every other case, resuming hides it.
        if (
            bundleSource != SourceScreen.REGISTRATION_DIALOG
            && !unauthorizedBlockingShown
        ) {
            showProgress(false)
        }
    }

    /**
     * Does nothing when no view in the activity has focus.
     */
    private fun hideKeyboard() {
        activity
            ?.currentFocus
            ?.let { view ->
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(view.windowToken, 0)
            }
    }

    override fun onBackPressed(): Boolean {
        hideKeyboard()
        // While progress is visible, the press is ignored and false is returned.
        val respond = binding.progress.visibility != View.VISIBLE
        if (respond) {
            // Branches are tried in order: limited mode wins over blocking, and blocking wins over
            // returning to registration. Only the blocking case returns true.
            when {
                bundleIsLimited -> presenter.onLimitedBackPressed()
                // While blocking is active the back press is consumed here
                unauthorizedBlockingOnStart -> return true
                bundleBackToRegistration -> presenter.openRegistration()
                else -> presenter.onBackPressed()
            }
        }
        return false
    }

    override fun showLoseMessage() {
        val title = getString(R.string.authorization_error)
        val message = getString(R.string.lose_message)
        showErrorDialog(title, message)
    }

    override fun showNetworkError() {
        val title = getString(R.string.network_error)
        val message = getString(R.string.check_connection)
        showErrorDialog(title, message)
    }

    override fun showProgress(show: Boolean) {
        binding.progress.isVisible = show
        binding.password.clearFocus()
        binding.username.clearFocus()
    }

    override fun onError(throwable: Throwable) {
        // Locale.ENGLISH keeps the format independent of the device locale; the title is the error
        // string with "!" appended.
        val title = String.format(Locale.ENGLISH, "%s!", getString(R.string.error))
        showErrorDialog(title, getErrorMessage(throwable))
    }

    private fun getErrorMessage(throwable: Throwable): String {
        // If the message contains serviceDomain() and the network is up, the generic authorization
        // error is shown. The same message while offline, or any other message, goes through
        // errorText.
        val networkAvailable = NetworkStateChecker(requireContext()).isNetworkAvailable()
        val message = throwable.message
        return if (message?.contains(serviceModuleProvider.serviceDomain()) == true && networkAvailable) {
            getString(R.string.authorization_error)
        } else {
            errorText(throwable)
        }
    }

    override fun getTitleRes(): Int = R.string.authorization

    override fun setRestorePasswordVisible(visible: Boolean) {
        binding.restorePassword.isVisible = visible
    }

    override fun hideNavigationIcon() {
        binding.toolbar.navigationIcon = null
    }

    override fun openScanner() {
        settingsNavigator.openQrScanner(scannerLauncher)
    }

    override fun showSocialBlock(show: Boolean, socialAuthorizationEnabled: Boolean) {
        // Copies the container's current constraints, removes the secondary button's left
        // constraint and applies the result; this runs whether or not the block is shown.
        val c = ConstraintSet()
        c.clone(binding.container)
        c.clear(binding.secondaryButton.getId(), ConstraintSet.LEFT)
        c.applyTo(binding.container)

        binding.socialBlock.isVisible = show
        // Listeners are attached only when the block is shown, and the socialMore handler keeps
        // the enabled flag given in this call.
        if (show) {
            binding.socialMore.setOnClickListener { onSocialMoreClick(this, socialAuthorizationEnabled, it) }
            binding.socialFirst.setOnClickListener { onFirstSocialClick(it) }
            binding.socialSecond.setOnClickListener { onSecondSocialClick(it) }
            binding.socialThird.setOnClickListener { onThirdSocialClick(it) }
            binding.socialFourth.setOnClickListener { onFourthSocialClick(it) }
            binding.socialBlock.isVisible = true
        }
        resetErrors()
    }

    override fun setLoginHint(enable: Boolean) {
        binding.usernameWrapper.hint = getString(if (enable) R.string.login_user_hint else R.string.email_or_id)
    }

    override fun notifyHostCloseRequested() {
        (activity as? ActivityCallback)?.onCloseRequested()
    }

    interface ActivityCallback {
        fun onCloseRequested()
    }

    interface TransitionHost {
        fun setLayoutTransition(transition: LayoutTransition?)
    }

    override fun signInWithSocial(socialType: Int) {
        socialManager.login(SocialNetworks.toSocialType(socialType))
    }

    /**
     * Passed as the callback to socialManager.init. It copies the social person's fields into
     * UserSocialPerson, maps the network type, and sends AuthData with the token and secret to
     * presenter.login.
     */
    private fun login(socialData: SocialData) {
        val authData = AuthData.fromSocial(
            UserSocialPerson(
                socialData.person.id,
                socialData.person.name,
                socialData.person.surname,
                socialData.person.email,
                socialData.person.phone,
                socialData.person.lang,
                socialData.person.country,
            ), SocialTypeMapper.map(socialData.socialType), socialData.token, socialData.tokenSecret
        )
        presenter.login(authData)
    }

    override fun onLoginSuccess() {
        hideKeyboard()
        // Shortcuts are enabled before the presenter handles navigation for the source screen and
        // limited mode.
        shortcutHelperProvider.enableAfterLogin(requireContext())
        presenter.onSuccessLogin(bundleSource, bundleIsLimited)
    }

    override fun initSocial(socialType: Int) {
        // Registers every network from SocialNetworks.socialList with this fragment and the login
        // callback, and passes socialType through unchanged.
        socialManager.init(
            this,
            SocialNetworks.socialList().map { SocialNetworks.toSocialType(it) },
            ::login,
            socialType
        )
    }

    private val passwordText: String
        get() = binding.password.text?.toString().orEmpty()
    private val emailText: String
        get() = binding.username.text?.toString().orEmpty()
    private val phoneLayout: DualPhoneChoiceMaskViewNew
        get() = binding.phoneFieldLayout

    override fun setPhoneCountry(dualPhoneCountry: DualPhoneCountry) {
        binding.phoneFieldLayout.setCountry(dualPhoneCountry, imageManagerProvider)
    }

    override fun showCountryChoice(
        countries: List<RegistrationChoice>,
        type: RegistrationChoiceType,
        isPhonePrefixChoice: Boolean
    ) {
        // Only a phone-type choice flagged as a prefix pick opens the prefix picker, and every
        // other case opens the general choice dialog; both answers reach presenter.onCountryChosen
        // under different keys.
        if (type == RegistrationChoiceType.PHONE && isPhonePrefixChoice) {
            CountryPhonePrefixPickerDialog(
                countries, RegistrationChoiceTypeMapper.map(type), REQUEST_COUNTRY_PHONE_PREFIX_DIALOG_KEY
            ).showSafely(childFragmentManager)
        } else {
            RegistrationChoiceItemDialog(
                countries, RegistrationChoiceTypeMapper.map(type), REQUEST_REGISTRATION_CHOICE_ITEM_KEY
            ).showSafely(childFragmentManager)
        }
    }

    private fun sendLoginRequest() {
        presenter.login(
            AuthData.fromCredentials(
                if (bundleLoginType == LoginType.EMAIL) emailText else binding.phoneFieldLayout.phoneFull.trim(),
                passwordText,
                bundleLoginType == LoginType.PHONE
            ), bundleLoginType
        )
    }

    /**
     * The social sign-in pages' answers go to the social manager. parseActivityResult returns null
     * for request codes that are not its own: such results are no scan and are left alone.
     * Progress is hidden either way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        showProgress(false)
        if (socialManager.onActivityResult(requestCode, resultCode, data)) return
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data) ?: return
        if (result.contents != null) {
            presenter.onScanResult(result.contents)
        } else presenter.onScanCancelled()
    }

    override fun showChooseSocial(show: Boolean) {
        // The dialog lists SocialNetworks.socialList in order, and the result listener maps a
        // clicked position back into that same list.
        ChooseSocialDialog.show(
            childFragmentManager, SocialNetworks.socialList(), ChooseSocialType.LOGIN,
            show, REQUEST_CHOOSE_SOCIAL_DIALOG_KEY
        )
    }

    override fun onAuthRequested() {
        presenter.requestAuth()
    }

    override fun setLoginType(loginType: LoginType) {
        bundleLoginType = loginType
        updateLoginTypeUi()
    }

    override fun hideLoginTypeChoice() {
        binding.loginType.isVisible = false
        // Hiding the choice also forces email mode.
        bundleLoginType = LoginType.EMAIL
        updateLoginTypeUi()
    }

    /**
     * Each setter records the value in its entered field and then writes it into the view.
     */
    private fun setLoginText(text: String) {
        enteredLogin = text
        binding.username.setText(text)
    }

    private fun setPasswordText(text: String) {
        enteredPassword = text
        binding.password.setText(text)
    }

    private fun setPhoneText(text: String) {
        enteredPhone = text
        binding.phoneFieldLayout.setPhone(text)
    }

    override fun setUnauthorizedBlockingEnabled(enabled: Boolean) {
        unauthorizedBlockingOnStart = enabled
    }

    /**
     * Only the username and password errors are cleared; the phone field errors set by
     * validateFields are left as they are.
     */
    private fun resetErrors() {
        AndroidUtilities.hideKeyboard(requireContext(), binding.container, 0)
        binding.usernameWrapper.error = null
        binding.passwordWrapper.error = null
    }

    private fun updateLoginTypeUi() {
        applyAutofillHints(bundleLoginType)
        // isInvisible keeps the space of both inputs in the layout, so switching type does not
        // move the views below them.
        binding.phoneFieldLayout.isInvisible = bundleLoginType != LoginType.PHONE
        binding.usernameWrapper.isInvisible = bundleLoginType != LoginType.EMAIL
        // The icon is picked from the type's backwards value.
        binding.loginTypeIcon.setImageDrawable(
            AppCompatResources.getDrawable(binding.loginTypeIcon.context, LoginTypeIcons.icon(bundleLoginType.backwards))
        )
        (if (bundleLoginType == LoginType.EMAIL) binding.username else phoneLayout.phoneBodyView).requestFocus()
        presenter.onLoginTypeChanged(bundleLoginType)
    }

    private fun initChooseSocialDialogListener() {
        setBottomSheetResultListener(
            REQUEST_CHOOSE_SOCIAL_DIALOG_KEY
        ) { result, position: Int ->
            when (result) {
                // position indexes SocialNetworks.socialList, the same list that showChooseSocial
                // passed to the dialog.
                BaseBottomSheetDialogFragment.BottomSheetResult.ITEM_CLICKED -> presenter.onSocialClicked(
                    SocialNetworks.socialList()[position]
                )
                BaseBottomSheetDialogFragment.BottomSheetResult.NEUTRAL_BUTTON ->
                    presenter.onChooseSocialNeutralClicked()
                else -> Unit
            }
        }
    }

    private fun initCountryPhonePrefixListener() {
        // The prefix picker and the general choice dialog both answer into
        // presenter::onCountryChosen.
        setChoiceResultListener(REQUEST_COUNTRY_PHONE_PREFIX_DIALOG_KEY, presenter::onCountryChosen)
    }

    private fun initDialogListeners() {
        // Both answers of the phone binding dialog use the same key, and the cancel answer passes
        // the limited flag along.
        setPositiveResultListener(
            REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY
        ) { presenter.onBindPhoneConfirmed() }

        setNegativeResultListener(
            REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY
        ) { presenter.onBindPhoneCancelled(bundleIsLimited) }
    }

    private fun initRegistrationChoiceItemListener() {
        setChoiceResultListener(REQUEST_REGISTRATION_CHOICE_ITEM_KEY, presenter::onCountryChosen)
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener { onBackButtonClick(it) }
    }

    private fun showErrorDialog(title: String, message: String) {
        showProgress(false)
        // Re-enables the enter button that onEnterClick disabled, so the user can try again after
        // any error.
        actionButton?.isEnabled = true
        // The empty string is passed as the negative button label.
        BaseActionDialog.show(
            title, message,
            childFragmentManager,
            REQUEST_ERROR_DIALOG_KEY,
            getString(R.string.ok_new),
            ""
        )
    }

    constructor(
        login: Long,
        password: String,
        phone: String,
        isLimited: Boolean,
        loginType: LoginType = LoginType.EMAIL,
        source: SourceScreen = SourceScreen.ANY,
        needRestoreByPhone: Boolean = true,
        countryId: Long,
        backToRegistration: Boolean = false
    ) : this() {
        // A login of 0 or below is stored as "", which the check in initViews treats as no
        // auto-login.
        bundleLogin = if (login > 0L) {
            login.toString()
        } else {
            ""
        }
        bundlePassword = password
        bundlePhone = phone
        bundleIsLimited = isLimited
        bundleLoginType = loginType
        bundleSource = source
        bundleNeedRestoreByPhone = needRestoreByPhone
        // countryId has no default, and injectDependencies passes it into LoginParams.
        bundleCountryId = countryId
        bundleBackToRegistration = backToRegistration
    }

    companion object {
        /**
         * Each dialog has its own key, so its result reaches only the matching listener.
         */
        private const val REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY = "REQUEST_SHOW_PHONE_BINDING_DIALOG_KEY"
        private const val REQUEST_CHOOSE_SOCIAL_DIALOG_KEY = "REQUEST_CHOOSE_SOCIAL_DIALOG_KEY"
        private const val REQUEST_COUNTRY_PHONE_PREFIX_DIALOG_KEY = "COUNTRY_PHONE_PREFIX_DIALOG_KEY"
        private const val REQUEST_REGISTRATION_CHOICE_ITEM_KEY = "REGISTRATION_CHOICE_ITEM_KEY"
        private const val REQUEST_ERROR_DIALOG_KEY = "REQUEST_ERROR_DIALOG_KEY"
    }
}
