/*
 * Shows a PIN lock screen that lets the user in either by typing the stored password on an
 * on-screen keyboard or through a biometric check. Input goes to FingerPrintPresenter, which
 * answers through FingerPrintView callbacks: authPassword compares the entry,
 * initFingerPrintButton decides whether biometrics are offered, and showBiometricScreen wires the
 * keyboard's fingerprint button. Every success path sets FINGERPRINT_AUTH_OK as the result, calls
 * presenter.resetFingerprint and finishes. On Android Q and newer a BiometricPrompt is used; on
 * older versions a bottom sheet dialog reports success back through a fragment result.
 */
package org.melvorix.starter.presentation.fingerprint

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.AnimationUtils
import androidx.biometric.BiometricPrompt
import gl1.FingerPrintBinding
import hl1.FingerprintComponentProvider
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ol1.BiometricUtils
import org.melvorix.ui_common.moxy.activities.IntellijActivity
import org.melvorix.ui_common.utils.VibrateUtil
import org.melvorix.ui_common.utils.applyStatusBarColor
import org.melvorix.ui_common.utils.showSafely
import org.melvorix.ui_common.viewcomponents.views.NumberItemView
import org.melvorix.ui_common.moxy.views.LockingAggregator
import org.melvorix.ui_common.moxy.views.LockingAggregatorProvider
import colors.ColorResolver
import zk1.R

class FingerPrintActivity : IntellijActivity(), FingerPrintView {

    @Inject
    lateinit var biometricUtils: BiometricUtils

    @Inject
    lateinit var presenterLazy: dagger.Lazy<FingerPrintPresenter>

    @InjectPresenter
    lateinit var presenter: FingerPrintPresenter

    /**
     * Only initFingerPrintButton sets this; while it is true, onResume starts biometric
     * authentication automatically.
     */
    private var biometricAvailable = false

    /**
     * Not synchronized, so it must only be touched on the main thread; onCreate attaches its root
     * with setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FingerPrintBinding.inflate(layoutInflater) }
    private val red by lazy { ColorResolver.getColor(this, R.color.red_soft) }
    /**
     * The orientation restored in onDestroy, because onCreate forces portrait. It is unspecified
     * when the extra is absent.
     */
    private val defaultOrientation: Int by lazy { intent.getIntExtra("DEFAULT", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) }
    private fun authenticateWithBiometric() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Errors and plain failures are ignored and leave the user on the PIN keyboard; only
            // success unlocks.
            biometricUtils.authenticate(this, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    setResult(FINGERPRINT_AUTH_OK)
                    presenter.resetFingerprint()
                    finish()
                }

                override fun onAuthenticationFailed() {}
            })
        } else {
            showFingerprintDialog()
        }
    }

    private fun shakeAndVibrate() {
        VibrateUtil(this).vibrate(100)
        val animation = AnimationUtils.loadAnimation(this, R.anim.shake_long)
        binding.passwordHint.startAnimation(animation)
    }

    /**
     * This is a hard cast, so the application class must implement FingerprintComponentProvider or
     * this throws ClassCastException.
     */
    override fun injectDependencies() {
        (application as FingerprintComponentProvider).fingerprintComponent().inject(this)
    }

    override fun initViews() {
        window.applyStatusBarColor(this, R.attr.statusBarColor, android.R.attr.statusBarColor)

        // Both calls read the interactor's fingerprint flag and call back into showBiometricScreen
        // and initFingerPrintButton.
        presenter.updateFingerprintVisibility()
        presenter.updateBiometricAvailability()
        binding.keyboard.setNumberClickListener {
            binding.passwordView.appendDigit((it as? NumberItemView)?.getNumber().toString())
        }
        binding.keyboard.setEraseClickListener {
            binding.passwordView.eraseDigit()
        }

        // When the password view reports a finished entry, the presenter fetches the stored
        // password and calls authPassword with both values.
        binding.passwordView.setPasswordFinishedInterface { pass -> presenter.checkPassword(pass) }
        registerResultListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Prophylaxis is switched on while this screen exists and switched off again in onDestroy.
        presenter.initFingerprint()
        presenter.setProphylaxis()
    }

    override fun onDestroy() {
        requestedOrientation = defaultOrientation
        presenter.stopFingerprint()
        presenter.cleanProphylaxis()
        (application as? FingerPrintCloseListener)?.onFingerPrintClosed()
        super.onDestroy()
    }

    /**
     * Not calling super keeps back presses from dismissing the lock screen.
     */
    override fun onBackPressed() {
        // back press is not needed
    }

    override fun onResume() {
        // This runs on every resume, so the prompt or dialog comes back each time the screen
        // returns to the foreground while biometrics are available.
        if (biometricAvailable) {
            authenticateWithBiometric()
        }
        super.onResume()
    }

    override fun getLockingAggregator(): LockingAggregator {
        return (application as LockingAggregatorProvider).provideLockingAggregator()
    }

    override fun getLayoutResId(): Int = R.layout.activity_fingerprint

    override fun authPassword(pass: String, userPass: String) {
        // The typed digits are cleared whether or not they match; TextUtils.equals also treats two
        // nulls as equal.
        binding.passwordView.clearPassword(true)
        if (TextUtils.equals(pass, userPass)) {
            setResult(FINGERPRINT_AUTH_OK)
            presenter.resetFingerprint()
            finish()
        } else {
            // On a mismatch the hint turns red and shows the error text, and shakeAndVibrate
            // shakes it and vibrates the device.
            binding.passwordHint.setTextColor(red)
            binding.passwordHint.setText(R.string.fingerprint_pass_error)
            shakeAndVibrate()
        }
    }

    override fun initFingerPrintButton(isUserAuthorized: Boolean) {
        // Example: fingerprint enabled in the interactor but biometricUtils reporting it
        // unavailable gives false, so the button stays hidden and onResume does not prompt.
        biometricAvailable = isUserAuthorized && biometricUtils.isAvailable(this)
        binding.keyboard.showFingerprint(biometricAvailable)
    }

    private fun registerResultListener() = with(supportFragmentManager) {
        setFragmentResultListener(RESULT_REQUEST_KEY, this@FingerPrintActivity, ::onFingerprintResult)
    }

    /**
     * Only the dialog's own request key finishes the screen; the contents of the result bundle are
     * not read.
     */
    private fun onFingerprintResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            RESULT_REQUEST_KEY -> {
                setResult(FINGERPRINT_AUTH_OK)
                presenter.resetFingerprint()
                finish()
            }
        }
    }

    /**
     * Moxy calls this through the presenters binder, and the instance comes from the injected
     * dagger Lazy.
     */
    @ProvidePresenter
    fun providePresenter(): FingerPrintPresenter {
        return presenterLazy.get()
    }

    private fun showFingerprintDialog() {
        val dialog = FingerprintBottomSheetDialog.newInstance(RESULT_REQUEST_KEY)
        dialog.showSafely(supportFragmentManager)
    }

    override fun showBiometricScreen(isBiometricEnabled: Boolean) {
        // A click listener goes on the fingerprint button only when both checks pass; otherwise
        // none is installed here.
        if (biometricUtils.isAvailable(this) && isBiometricEnabled) {
            binding.keyboard.setFingerprintClickListener { authenticateWithBiometric() }
        }
    }

    companion object {

        private const val RESULT_REQUEST_KEY = "FINGERPRINT_REQUEST_KEY"
        /**
         * The result code set on each successful unlock, whether by password, BiometricPrompt or
         * the dialog.
         */
        private const val FINGERPRINT_AUTH_OK = 500
    }
}
