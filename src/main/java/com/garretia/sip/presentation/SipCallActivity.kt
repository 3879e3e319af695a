/*
 * Runs the screen for a SIP call. A Moxy presenter drives it through the SipView overrides, and
 * changeScreenStatus switches the screen between idle mode and call mode. In idle mode the
 * end-call button requests the USE_SIP, RECORD_AUDIO and CAMERA permissions. When all are granted,
 * a delayed retry reaches presenter.onRetryClick unless screenHidden is set. After that,
 * showConnecting starts SipCallService and the proximity wake lock, and resetCallState undoes
 * both. The flag screenHidden, the wake lock and the language dialog are shared across these
 * steps, and onPause and onResume hand timer and call state to the presenter.
 */
package com.garretia.sip.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.WindowManager
import androidx.core.view.isVisible
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.anyPermanentlyDenied
import com.fondesa.kpermissions.anyShouldShowRationale
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.garretia.domain.info.sip.models.SipLanguage
import com.garretia.sip.R
import com.garretia.sip.databinding.SipCallBinding
import com.garretia.sip.di.SipComponentProvider
import com.garretia.sip.services.SipCallService
import dagger.Lazy
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.exception.UIResourcesException
import org.melvorix.ui_common.moxy.activities.BaseActivity
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.applyStatusBarColor
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import settings.CameraLauncher

class SipCallActivity : BaseActivity(), SipView {

    /**
     * Moxy fills this through providePresenter, which reads presenterLazy, so Dagger injection
     * must run before Moxy asks for the presenter.
     */
    @InjectPresenter
    lateinit var presenter: SipPresenter

    @Inject
    lateinit var presenterLazy: Lazy<SipPresenter>

    /**
     * Built once and reused by every requestPermissions call, so each call adds its own listener
     * to the same request object.
     */
    private val permissionRequest by lazy {
        permissionsBuilder(
            Manifest.permission.USE_SIP,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        ).build()
    }

    /**
     * Inflated on first access, which setContentView in onCreate triggers; NONE skips locking, so
     * it must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        SipCallBinding.inflate(layoutInflater)
    }

    /**
     * The no-argument Handler uses the looper of the thread that first touches this property.
     */
    private val handler by lazy {
        Handler()
    }

    /**
     * Stays null until the first toggleProximityWakeLock call creates the lock.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Tracks the last dialog shown, so that a new dialog, showTimerHint and onSaveInstanceState
     * can close it.
     */
    private var languageDialog: SipLanguageDialog? = null

    /**
     * Set by showConnecting and cleared by resetCallState; while true, a delayed retry from a
     * permission grant does nothing.
     */
    private var screenHidden = false

    /**
     * Throws ClassCastException if the application does not implement SipComponentProvider.
     */
    override fun injectDependencies() {
        (application as SipComponentProvider)
            .sipComponent().inject(this)
    }

    override fun showLanguageDialog(items: List<SipLanguage>) {
        // Closes any earlier dialog so that only one language dialog is open at a time.
        languageDialog?.dismiss()
        // The chosen language goes back to the presenter through setLanguage.
        languageDialog = SipLanguageDialog.newInstance(items) { presenter.setLanguage(it) }
        languageDialog?.show(
            supportFragmentManager,
            languageDialog?.let { SipLanguageDialog::class.java.simpleName }
        )
    }

    override fun setLanguages(list: List<SipLanguage>) {
        // With zero or one language there is nothing to choose, so the choice is put in disabled
        // mode: a size of 1 gives true and a size of 2 gives false.
        binding.choice.setDisableMode(list.size <= 1)
        // An empty list also disables the end-call button, which in idle mode is what starts a
        // call.
        if (list.isEmpty()) showLanguagesError()
    }

    override fun setCurrentLanguage(current: SipLanguage) {
        binding.choice.setCurrentLanguage(current)
    }

    override fun setSpeakerState(canToggleSpeaker: Boolean) {
        binding.volumeButton.enable = canToggleSpeaker
    }

    override fun setMuteState(canToggleMute: Boolean) {
        binding.micButton.enable = canToggleMute
    }

    /**
     * Turns both audio buttons on or off together; their toggle values come separately from
     * setSpeakerState and setMuteState.
     */
    override fun setCallActive(canControlAudio: Boolean) {
        binding.micButton.setEnabled(canControlAudio)
        binding.volumeButton.setEnabled(canControlAudio)
    }

    override fun showLanguagesError() {
        binding.endCallButton.setEnabled(false)
    }

    override fun showCallUnavailable() {
        BaseActionDialog.show(
            title = this.getString(R.string.error),
            message = this.getString(R.string.internet_error_repeat),
            fragmentManager = this@SipCallActivity.supportFragmentManager,
            requestKey = "CALL_UNAVAILABLE_DIALOG",
            positiveText = this@SipCallActivity.getString(R.string.ok_new),
            negativeText = getString(R.string.cancel)
        )
    }

    override fun showCallError() {
        this.onError(UIResourcesException(R.string.connection_error))
    }

    override fun showLanguageChangeBlocked() {
        showSnackbar(
            this,
            messageId = R.string.frequent_language_change
        )
    }

    override fun showCallEnded() {
        // Posted rather than run at once, so the reset runs as a later message on the handler's
        // looper.
        handler.post { resetCallState() }
    }

    override fun showTimerHint() {
        languageDialog?.dismiss()
    }

    override fun showCallDuration(time: String) {
        binding.timeView.text = time
    }

    private fun startCallService() {
        startService(Intent(this, SipCallService::class.java))
    }

    override fun setLanguageBlocked(locked: Boolean) {
        binding.choice.setLocked(locked)
    }

    private fun stopCallService() {
        stopService(Intent(this, SipCallService::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
        // Keeps the display on for the whole activity; only the proximity lock turns it off during
        // a call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
    }

    override fun initViews() {
        // With fromInit set, this only lays out idle mode and does not stop the timer or the
        // presenter's timer updates.
        changeScreenStatus(status = true, fromInit = true)

        binding.micButton.setClick({ presenter.toggleMute() })
        binding.volumeButton.setClick({ presenter.toggleSpeaker() })
        binding.choice.setOnClickListener { presenter.onToggleClick() }

        presenter.showTimerHint()

        // Audio controls stay disabled until showCallInProgress() or setCallActive(true) enables them.
        setCallActive(false)
        // The toolbar arrow behaves like the system back action.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun showCallInProgress() {
        setCallActive(true)
        // Switches to call mode, and because fromInit is false this also starts the view timer and
        // the presenter's timer updates.
        changeScreenStatus(status = false)
        toggleProximityWakeLock(true)
    }

    override fun resetCallState() {
        // Clearing the flag lets the next permission grant reach onRetryClick again.
        screenHidden = false
        stopCallService()
        setCallActive(false)
        toggleProximityWakeLock(false)
        changeScreenStatus(status = true)
    }

    override fun showConnecting() {
        // Set first, so a retry still waiting in the 200 ms delay finds the screen hidden and
        // skips onRetryClick.
        screenHidden = true
        startCallService()
        toggleProximityWakeLock(true)
        changeScreenStatus(status = false)
    }

    override fun onPause() {
        // The presenter saves the timer before the view timer stops, and onResume asks it to
        // restore the call state.
        presenter.saveTimerState()
        // Releasing here means the lock is not held while the activity is paused; only
        // showConnecting or showCallInProgress take it again.
        toggleProximityWakeLock(false)
        binding.timer.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.restoreCallState()
    }

    /**
     * Dismisses the sip language dialog before the instance state is saved.
     *
     * @param outState a instance of the bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Runs before super, so the dialog is gone before the fragment manager saves its state.
        languageDialog?.dismissAllowingStateLoss()
        super.onSaveInstanceState(outState)
    }

    /**
     * A status of true gives idle mode: the end-call button asks for permissions, and the language
     * choice and hint are shown. A status of false gives call mode: the button asks the presenter
     * to end the call, and the duration is shown.
     */
    private fun changeScreenStatus(status: Boolean, fromInit: Boolean = false) {
        with(binding) {
            with(endCallButton) {
                if (status) {
                    setClick({ requestPermissions() }, true)
                } else {
                    setClick({ presenter.onEndCallClick() }, true)
                }
                enable = status
            }
            choice.setEnabled(status)
            choice.isVisible = status
            hint.isVisible = status
            timeView.isVisible = !status
            timeImage.isVisible = !status
        }
        // During setup the timer is left alone.
        if (fromInit) return
        if (!status) {
            binding.timer.start()
            presenter.startTimerUpdates()
        } else {
            binding.timer.stop()
            presenter.stopTimerUpdates()
        }
    }

    private fun showPermissionDialog(isPermanently: Boolean) {
        BaseActionDialog.show(
            title = getString(org.melvorix.ui_common.R.string.caution),
            message = getString(org.melvorix.ui_common.R.string.permission_message_phone),
            fragmentManager = supportFragmentManager,
            requestKey = "PERMISSION_DIALOG",
            positiveText = getString(org.melvorix.ui_common.R.string.permission_allow),
            negativeText = getString(org.melvorix.ui_common.R.string.cancel)
        )
        initPermissionDialogListener(isPermanently)
    }

    private fun initPermissionDialogListener(isPermanently: Boolean) {
        // A new listener under the same key replaces the old one, so the isPermanently value from
        // the latest dialog is the one used.
        supportFragmentManager.setFragmentResultListener("PERMISSION_DIALOG", this) { _, _ ->
            if (isPermanently) {
                // A permanent denial cannot be asked for again in the app, so app settings open
                // under SETTINGS_RQ and onActivityResult asks again on return.
                CameraLauncher.openAppSettings(this, SETTINGS_RQ)
            } else {
                requestPermissions()
            }
        }
    }

    private fun requestPermissions() {
        val request = permissionRequest
        request.addListener(object : PermissionRequest.Listener {
            override fun onPermissionsResult(result: List<PermissionStatus>) {
                // Checked in order: all granted, then any rationale, then any permanent denial; if
                // no branch matches, nothing is shown.
                when {
                    result.allGranted() -> {
                        // The 200 ms delay runs before the hidden check, so a call to showConnecting() during
                        // that time still cancels the retry. The result callback does not retry
                        // directly.
                        Handler().postDelayed({ startPresenterIfAllowed() }, 200)
                    }

                    result.anyShouldShowRationale() -> {
                        showPermissionDialog(isPermanently = false)
                    }

                    result.anyPermanentlyDenied() -> {
                        showPermissionDialog(isPermanently = true)
                    }
                }
                // Removed after the first result, so later requestPermissions calls do not stack
                // callbacks on the shared request.
                request.removeListener(this)
            }
        })
        request.send()
    }

    private fun startPresenterIfAllowed() {
        startPresenterIfNotHidden()
    }

    private fun startPresenterIfNotHidden() {
        if (!screenHidden) presenter.onRetryClick()
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun toggleProximityWakeLock(turnOn: Boolean) {
        // The lock is created once and reused. The isHeld checks keep this reference-counted lock
        // at a single hold, so one release undoes repeated acquires from showCallInProgress() and
        // showConnecting().
        if (wakeLock == null) {
            // PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the display off while the proximity sensor is
            // covered, and ON_AFTER_RELEASE keeps the display on for a short time after release.
            wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    "ProximitySensor.TAG"
                )
        }
        if (turnOn) {
            if (wakeLock?.isHeld == false) {
                // This acquire has no timeout. The lock stays held until resetCallState() or onPause()
                // releases it.
                wakeLock?.acquire()
            }
        } else {
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
        }
    }

    private fun setStatusBarColor() {
        window?.applyStatusBarColor(this, R.attr.statusBarColor, android.R.attr.statusBarColor)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The result code is ignored, so returning from settings in any way sends the
            // permission request again.
            SETTINGS_RQ -> requestPermissions()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @ProvidePresenter
    fun providePresenter(): SipPresenter {
        // Dagger's Lazy returns the same instance on every get.
        return presenterLazy.get()
    }

    /** The user ends a running call only after confirming it. */
    override fun showEndCallDialog() {
        BaseActionDialog.show(
            title = getString(R.string.end_call),
            message = getString(R.string.end_call_question),
            fragmentManager = supportFragmentManager,
            requestKey = END_CALL_DIALOG,
            positiveText = getString(R.string.end_call),
            negativeText = getString(R.string.cancel)
        )
        // Confirming the dialog asks the presenter to end the call; showing the dialog again
        // replaces this listener.
        supportFragmentManager.setFragmentResultListener(END_CALL_DIALOG, this) { _, _ -> presenter.endCall() }
    }

    /** The call is over: a question about ending it no longer applies. */
    override fun updateCallButtons() {
        (supportFragmentManager.findFragmentByTag(BaseActionDialog::class.java.simpleName) as? BaseActionDialog)?.dismiss()
    }

    private companion object {
        /**
         * The same code is passed to openAppSettings and matched in onActivityResult.
         */
        const val SETTINGS_RQ = 555
        const val END_CALL_DIALOG = "END_CALL_DIALOG"
    }
}
