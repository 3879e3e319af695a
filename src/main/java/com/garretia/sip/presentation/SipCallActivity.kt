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
import com.garretia.domain.info.sip.models.SipLanguage
import com.garretia.sip.R
import com.garretia.sip.databinding.SipCallBinding
import com.garretia.sip.di.SipComponentProvider
import com.garretia.sip.services.SipCallService
import kotlin.LazyThreadSafetyMode
import launcher.CameraLauncher
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.exception.UIResourcesException
import org.melvorix.ui_common.moxy.activities.BaseActivity
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.applyStatusBarColor
import org.melvorix.ui_common.utils.setDialogResultListener
import org.melvorix.ui_common.utils.setOnClick
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import permissionbuilder.PermissionRequestBuilder
import permissionrequest.PermissionRequest
import permissionresult.PermissionResult
import permissionresult.allGranted
import permissionresult.isDenied
import permissionresult.isPermanentlyDenied

class SipCallActivity : BaseActivity(), SipView {

    @InjectPresenter
    lateinit var presenter: SipPresenter

    private val permissionRequest by lazy {
        PermissionRequestBuilder.create(
            this,
            Manifest.permission.USE_SIP,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        ).build()
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        SipCallBinding.inflate(layoutInflater)
    }

    private val handler by lazy {
        Handler()
    }

    private var wakeLock: PowerManager.WakeLock? = null

    private var languageDialog: SipLanguageDialog? = null

    private var screenHidden = false

    override fun Al() {
        (application as SipComponentProvider)
            .sipComponent().inject(this)
    }

    override fun ua(items: List<SipLanguage>) {
        // Any open dialog is closed first so only one language dialog is ever shown.
        languageDialog?.dismiss()
        languageDialog = SipLanguageDialog.newInstance(items) { presenter.setLanguage(it) }
        languageDialog?.show(
            supportFragmentManager,
            languageDialog?.let { SipLanguageDialog::class.java.simpleName }
        )
    }

    override fun G7(list: List<SipLanguage>) {
        // The choice is locked with zero or one languages. An empty list also disables the end
        // call button.
        binding.choice.setDisableMode(list.size <= 1)
        if (list.isEmpty()) Vz()
    }

    override fun Tc(current: SipLanguage) {
        binding.choice.setCurrentLanguage(current)
    }

    override fun tv(canToggleSpeaker: Boolean) {
        binding.volumeButton.setEnable(canToggleSpeaker)
    }

    override fun A7(canToggleMute: Boolean) {
        binding.micButton.setEnable(canToggleMute)
    }

    override fun o(canControlAudio: Boolean) {
        binding.micButton.setEnabled(canControlAudio)
        binding.volumeButton.setEnabled(canControlAudio)
    }

    override fun Vz() {
        binding.endCallButton.setEnabled(false)
    }

    override fun Uc() {
        BaseActionDialog.show(
            title = this.getString(R.string.error),
            subtitle = this.getString(R.string.internet_error_repeat),
            fm = this@SipCallActivity.supportFragmentManager,
            okText = this@SipCallActivity.getString(R.string.ok_new)
        )
    }

    override fun Zy() {
        this.onError(UIResourcesException(R.string.connection_error))
    }

    override fun lp() {
        showSnackbar(
            messageResId = R.string.frequent_language_change
        )
    }

    override fun Ak() {
        handler.post { Ld() }
    }

    override fun f9() {
        languageDialog?.dismiss()
    }

    override fun Yo(time: String) {
        binding.timeView.text = time
    }

    override fun Th() {
        startService(Intent(this, SipCallService::class.java))
    }

    override fun Y3(mStartFromInput: Boolean) {
        super.Y3(mStartFromInput)
        presenter.setAutoRetry(mStartFromInput)
    }

    override fun Il(locked: Boolean) {
        binding.choice.setLocked(locked)
    }

    override fun eu() {
        stopService(Intent(this, SipCallService::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
        // The screen stays on for the whole activity. The proximity lock only turns it off while
        // the sensor is covered.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
    }

    override fun el() {
        initBaseViews()
        setBackEnabled(true)
        changeScreenStatus(status = true, fromInit = true)

        binding.micButton.setClick({ presenter.toggleMute() })
        binding.volumeButton.setClick({ presenter.toggleSpeaker() })
        binding.choice.setOnClick { presenter.onToggleClick() }

        presenter.showTimerHint()

        // Audio controls stay disabled until Aa() enables them.
        o(false)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun Aa() {
        o(true)
        changeScreenStatus(status = false)
        toggleProximityWakeLock(true)
    }

    override fun Ld() {
        // Clearing the flag lets a later permission grant start the call again.
        screenHidden = false
        o(false)
        toggleProximityWakeLock(false)
        changeScreenStatus(status = true)
    }

    override fun fc() {
        // This flag stops a pending permission retry from starting a call.
        screenHidden = true
        toggleProximityWakeLock(true)
        changeScreenStatus(status = false)
    }

    override fun onPause() {
        presenter.saveTimerState()
        presenter.pauseCall()
        // The lock is released on pause so the screen is not held off while the activity is in the
        // background.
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
        languageDialog?.dismissAllowingStateLoss()
        super.onSaveInstanceState(outState)
    }

    /**
     * When status is true the screen is idle and the end call button asks for permissions. When it
     * is false a call is active, that button ends it, and the timer runs.
     */
    private fun changeScreenStatus(status: Boolean, fromInit: Boolean = false) {
        with(binding) {
            with(endCallButton) {
                if (status) {
                    setClick({ requestPermissions() }, true)
                } else {
                    setClick({ presenter.onEndCallClick() }, true)
                }
                setEnable(status)
            }
            choice.setEnabled(status)
            choice.isVisible = status
            hint.isVisible = status
            timeView.isVisible = !status
            timeImage.isVisible = !status
        }
        // Setup returns here so the timer and presenter updates are not stopped before anything
        // has started them.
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
            subtitle = getString(org.melvorix.ui_common.R.string.permission_message_phone),
            fm = supportFragmentManager,
            requestKey = "PERMISSION_DIALOG",
            okText = getString(org.melvorix.ui_common.R.string.permission_allow),
            cancelText = getString(org.melvorix.ui_common.R.string.cancel)
        )
        // The listener is registered again each time the dialog opens, with the current
        // isPermanently value. After a permanent denial the system won't prompt again, so the
        // dialog opens settings instead.
        initPermissionDialogListener(isPermanently)
    }

    private fun initPermissionDialogListener(isPermanently: Boolean) {
        setDialogResultListener("PERMISSION_DIALOG") {
            if (isPermanently) {
                CameraLauncher.openSettings(this)
            } else {
                requestPermissions()
            }
        }
    }

    private fun requestPermissions() {
        val request = permissionRequest
        request.setCallback(object : PermissionRequest.Callback {
            override fun onPermissionResult(result: List<PermissionResult>) {
                // A result that matches none of the three checks is silently ignored.
                when {
                    result.allGranted() -> {
                        // The 200 ms delay runs before the hidden check, so a call to fc() during
                        // that time still cancels the retry. The result callback does not retry
                        // directly.
                        Handler().postDelayed({ startPresenterIfAllowed() }, 200)
                    }

                    result.isDenied() -> {
                        showPermissionDialog(isPermanently = false)
                    }

                    result.isPermanentlyDenied() -> {
                        showPermissionDialog(isPermanently = true)
                    }
                }
                // permissionRequest is one lazy instance and every button tap adds a callback.
                // Removing it after the first result stops later results from firing old callbacks
                // too.
                request.removeCallback(this)
            }
        })
        request.start()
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
        // at a single hold, so one release undoes repeated acquires from Aa() and fc().
        if (wakeLock == null) {
            wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    "ProximitySensor.TAG"
                )
        }
        if (turnOn) {
            if (wakeLock?.isHeld == false) {
                // This acquire has no timeout. The lock stays held until Ld() or onPause()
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
        window?.let {
            applyStatusBarColor(
                it,
                this,
                R.attr.statusBarColor,
                android.R.attr.statusBarColor,
                false
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Whatever the resultCode, coming back with this request code checks the permissions
            // again.
            555 -> requestPermissions()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @ProvidePresenter
    fun providePresenter(): SipPresenter {
        return presenter
    }
}
