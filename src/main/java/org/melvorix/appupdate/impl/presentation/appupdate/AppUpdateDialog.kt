/*
 * A full-screen dialog fragment that offers an app update, fetches the package through
 * DownloadService and then opens the downloaded file. The view model's state flow drives the
 * screen: a DownloadUrl starts the service, ApkReady opens the file, Failed shows the install
 * dialog and Reset shows the error layout. The service reports back through three broadcast
 * actions, for progress, error and file-ready, registered on the activity in onCreate and
 * unregistered in onDestroy. Before Android O the storage permission is requested first. From O on
 * the install-packages permission is checked, and once it is granted the download is started
 * through the view model.
 */
package org.melvorix.appupdate.impl.presentation.appupdate

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import arguments.BooleanArgDelegate
import arguments.IntArgument
import arguments.StringBundleProperty
import org.melvorix.ui_common.viewbinding.viewBinding
import dependencies.ComponentProvider
import dialogs.showInstallPermissionDialog
import dialogs.showInstallUpdateDialog
import dialogs.showPermissionDeniedDialog
import dialogs.showPermissionRationaleDialog
import injection.AppUpdateComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.melvorix.appupdate.impl.R
import org.melvorix.appupdate.impl.databinding.DownloadDialogViewBinding
import org.melvorix.appupdate.impl.presentation.service.DownloadService
import org.melvorix.appupdate.impl.presentation.whatnew.WhatsNewDialog
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.setClickListener
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allDenied
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.allPermanentlyDenied
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest

/**
 * The no-argument constructor is the one the framework uses when it recreates the fragment. The
 * secondary constructor only writes its values into the argument delegates declared below.
 */
class AppUpdateDialog() : AppCompatDialogFragment(R.layout.download_dialog_view) {
    /**
     * Set by injectDependencies, which runs at the start of onCreate, so it must not be read
     * before then.
     */
    @Inject
    lateinit var iconsHelper: IconsHelper

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory is read only when viewModel is first accessed, so injection has to have run by
     * then.
     */
    private val viewModel: AppUpdaterViewModel by viewModels { viewModelFactory }

    /**
     * Each receiver is created once and reused, so the instance that is unregistered in onDestroy
     * is the same one registered in onCreate.
     */
    private val downloadProgressReceiver by lazy {
        DownloadProgressReceiver()
    }

    private val errorUpdateReceiver by lazy {
        ErrorUpdateReceiver()
    }

    private val fileIsReadyReceiver by lazy {
        FileIsReadyReceiver()
    }

    private val binding by viewBinding(DownloadDialogViewBinding::bind)

    /**
     * Written only by FileIsReadyReceiver; onResume uses it to decide whether to call refresh, for
     * example when the user returns from the file opened by openApkFile.
     */
    private var fileIsReady = false
    /**
     * When true, the "later" button stays hidden in every layout, so the user cannot skip the
     * update.
     */
    private var forceUpdate by BooleanArgDelegate(FORCE_UPDATE_KEY, false)
    private var url by StringBundleProperty(URL_PATH_KEY, "")
    private var version by IntArgument(APK_VERSION_KEY, 0)
    private var onCloseTag by StringBundleProperty(ON_CLOSE_TAG_KEY, "")

    /**
     * One request object is reused; each call to requestInstallAndDownload adds a fresh listener,
     * and that listener removes itself once a result arrives.
     */
    private val permissionRequest by lazy(LazyThreadSafetyMode.NONE) {
        permissionsBuilder(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).build()
    }

    /**
     * The launcher is registered while the fragment is being constructed, as the activity result
     * API requires. On return from the settings screen, requestInstallAndDownload runs again and
     * rechecks the permission.
     */
    private val installSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        requestInstallAndDownload()
    }

    constructor(url: String, forceUpdate: Boolean, apkVew: Int, onCloseTag: String) : this() {
        this.url = url
        this.forceUpdate = forceUpdate
        this.version = apkVew
        this.onCloseTag = onCloseTag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so the factory and iconsHelper are set before any
        // code can touch them.
        injectDependencies()
        Log.i("onCreate", "Current screen: ${AppUpdateDialog::class.java.simpleName}")
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Night)
        val fragmentActivity: FragmentActivity = requireActivity()
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions. The action strings
        // must match those used by the sender.
        ContextCompat.registerReceiver(
            fragmentActivity,
            downloadProgressReceiver,
            IntentFilter("download_progress_receiver"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            fragmentActivity,
            errorUpdateReceiver,
            IntentFilter("error_update_receiver"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            fragmentActivity,
            fileIsReadyReceiver,
            IntentFilter("file_is_ready_receiver"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Both fragment result listeners are registered here so they are in place before any
        // permission dialog can post a result.
        initPermissionDialogListener()
        initPermissionRequestDialogListener()
    }

    override fun onDestroy() {
        // Stopping the service here ends any running download when this fragment is destroyed.
        requireContext().stopService(Intent(requireContext(), DownloadService::class.java))
        val fragmentActivity: FragmentActivity = requireActivity()
        fragmentActivity.unregisterReceiver(downloadProgressReceiver)
        fragmentActivity.unregisterReceiver(errorUpdateReceiver)
        fragmentActivity.unregisterReceiver(fileIsReadyReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (fileIsReady) viewModel.refresh()
    }

    override fun onStart() {
        super.onStart()
        // A transparent window at full size lets the layout's own background images fill the
        // screen.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupKeyListener()
        initViews()
    }

    /**
     * Each step can yield null: the application may not be a ComponentProvider, the map may lack
     * an entry, or the entry may not be an AppUpdateComponent. Any of these ends in the
     * IllegalStateException.
     */
    private fun injectDependencies() {
        (requireActivity().application as? ComponentProvider)
            ?.let { it.dependencyMap()[AppUpdateComponent::class.java] }
            ?.get()
            ?.let { it as? AppUpdateComponent }
            ?.component()
            ?.inject(this)
            ?: throw IllegalStateException("Cannot create dependency ${AppUpdateComponent::class.java}")
    }

    /**
     * The initial layout is drawn before collection starts, so any state the view model emits
     * replaces the defaults.
     */
    private fun initViews() {
        loadBackgroundImages()
        showInitialState()
        observeState()
    }

    private fun loadBackgroundImages() {
        val backgroundId: Int = viewModel.getBackgroundIndex()
        iconsHelper.loadBackImage(
            binding.backgroundImage,
            backgroundId,
            "back_1",
        )
        iconsHelper.loadBackImage(
            binding.highLightImage,
            backgroundId,
            "back_2"
        )
    }

    /**
     * Collection runs only while the view is at least STARTED and is cancelled together with the
     * view's lifecycle scope.
     */
    private fun observeState() {
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                when (state) {
                    is AppUpdaterViewModel.State.DownloadUrl -> {
                        startDownload(state.url)
                    }

                    is AppUpdaterViewModel.State.ApkReady -> {
                        openApkFile(state.path)
                    }

                    AppUpdaterViewModel.State.Failed -> {
                        showInstallDialog()
                    }

                    // Reset reuses the error layout with the generic error text, because
                    // resetErrorState passes false.
                    AppUpdaterViewModel.State.Reset -> {
                        resetErrorState()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The old handlers are cleared first so that rebinding never leaves a stale listener in place.
     */
    private fun setClickListeners() {
        clearClickListeners()
        binding.btnInfo.setClickListener { showWhatsNewAndBindClicks() }
        binding.btnUpdateLater.setClickListener {
            // An empty result is posted under the caller-supplied tag before dismissing, so the
            // caller learns that the user postponed the update.
            setFragmentResult(onCloseTag, bundleOf())
            dismiss()
        }
        binding.btnUpdateNow.setClickListener {
            // The button's progress spinner is shown straight away, even while permission checks
            // are still pending.
            requestInstallAndDownload()
            setDownloadingState(true)
        }
    }

    /**
     * Rebinds all three buttons after opening WhatsNewDialog, which restores the btnInfo handler
     * that setDownloadingState clears.
     */
    private fun showWhatsNewAndBindClicks() {
        showWhatsNew()
        setClickListeners()
    }

    private fun clearClickListeners() {
        binding.btnInfo.setOnClickListener(null)
        binding.btnUpdateLater.setOnClickListener(null)
        binding.btnUpdateNow.setOnClickListener(null)
    }

    // Consumes the back key so the dialog is not closed by it.
    private fun setupKeyListener() {
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    private fun showWhatsNew() {
        WhatsNewDialog.show(childFragmentManager)
    }

    /**
     * Reacts to any result posted under PERMISSION_DIALOG_TAG by opening the system install
     * settings.
     */
    private fun initPermissionDialogListener() {
        setFragmentResultListener(PERMISSION_DIALOG_TAG) { _, _ ->
            openInstallSettings()
        }
    }

    private fun initPermissionRequestDialogListener() {
        setFragmentResultListener(PERMISSION_REQUEST_DIALOG_TAG) { _, _ ->
            requestInstallAndDownload()
        }
    }

    /**
     * context?.run makes this a no-op when the fragment is no longer attached.
     */
    private fun showInstallDialog() {
        context?.run {
            showInstallUpdateDialog(this, version, viewModel.changelog())
        }
    }

    /**
     * From O onward the per-app "install unknown apps" screen is opened; earlier versions get the
     * app details page. Both use a package: URI built from this app's package name.
     */
    private fun openInstallSettings() {
        val intent = Intent().apply {
            action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
            } else {
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            }
            data = Uri.fromParts("package", requireActivity().packageName, null)
        }
        installSettingsLauncher.launch(intent)
    }

    private fun checkInstallPermission() {
        // Below O there is no per-app install permission to check, so the download starts
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            requireActivity().packageManager.canRequestPackageInstalls()
        ) {
            startDownloading()
        } else {
            // If the permission is missing, control returns later through installSettingsLauncher
            // or the PERMISSION_DIALOG_TAG listener.
            showInstallPermissionDialog(this, parentFragmentManager)
        }
    }

    // Before Android O the storage permission is requested first; from O on the install permission is checked.
    private fun requestInstallAndDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            checkInstallPermission()
        } else {
            // A new listener is attached for each request; it removes itself in
            // onPermissionsResult, so listeners do not pile up across retries.
            val listenerPermission = PermissionResultListener(permissionRequest, this)
            permissionRequest.addListener(listenerPermission)
            permissionRequest.send()
        }
    }

    /**
     * Reached when the storage permission was denied. On M and later the user sees the rationale
     * or the denied dialog; below M the request is sent again.
     */
    private fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission()
        } else {
            requestInstallAndDownload()
        }
    }

    private fun requestStoragePermission() {
        // Returns true when the user has denied the permission before without blocking further
        // prompts; in that case the rationale dialog is shown instead of the denied one.
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionRationaleDialog(this, parentFragmentManager)
        } else {
            showPermissionDeniedDialog(this, parentFragmentManager)
        }
    }

    /**
     * The button switches to its spinner state before the view model is asked for the download.
     * The view model answers through its state flow.
     */
    private fun startDownloading() {
        setDownloadingState(true)
        viewModel.startUpdate(url)
    }

    /**
     * The extra keys "url_update_path" and "APK_VERSION" must match what DownloadService reads.
     * The layout switches to the progress view before the service starts.
     */
    private fun startDownload(urlToFile: String) {
        updateViewsForState(true)
        val context = requireContext()
        val intent = Intent(requireContext(), DownloadService::class.java)
        intent.putExtra("url_update_path", urlToFile)
        intent.putExtra("APK_VERSION", version)
        context.startService(intent)
    }

    /**
     * Returns the screen to the offer layout after a failure. The bar is reset to 0, the highlight
     * is stopped and hidden, and the update button is relabelled as a retry. The message reads
     * full_storage when the service flagged FULL_EXTERNAL, otherwise error_update.
     */
    private fun showErrorState(isErrorFullExternalMemory: Boolean) {
        binding.updateAppProgressBar.progress = 0
        updateHighlightAnimation(false)
        setDownloadingState(false)
        binding.errorMessage.isVisible = true
        binding.progressContainer.isVisible = false
        binding.btnUpdateContainer.isVisible = true
        binding.btnUpdateLater.isVisible = !forceUpdate
        binding.highLightImage.isVisible = false
        binding.titleAppTv.text = getString(R.string.update_available)
        binding.message.isVisible = false
        binding.btnInfo.setClickListener { showWhatsNewAndBindClicks() }
        binding.errorMessage.setText(if (isErrorFullExternalMemory) R.string.full_storage else R.string.error_update)
        binding.btnUpdateNow.setText(R.string.update_app_button_retry)
    }

    private fun resetErrorState() {
        showErrorState(false)
    }

    /**
     * For example, false gives the update_available title, the new-version text, the button row,
     * and the "later" button unless forceUpdate is set. True gives the app_is_updated title, shows
     * the progress container and hides all the buttons.
     */
    private fun updateViewsForState(isDownloadingState: Boolean) {
        if (!isDownloadingState) {
            // setDownloadingState hides "later", so it must run before the visibility line below,
            // which sets the final value.
            setDownloadingState(false)
        }
        binding.titleAppTv.text =
            getString(if (isDownloadingState) R.string.app_is_updated else R.string.update_available)
        binding.message.apply {
            text = getString(
                if (isDownloadingState) R.string.update_app_description else R.string.update_app_new_version_description
            )
            isVisible = true
        }
        binding.errorMessage.isVisible = false
        binding.progressContainer.isVisible = isDownloadingState
        binding.btnUpdateContainer.isVisible = !isDownloadingState
        binding.btnUpdateLater.isVisible = !forceUpdate && !isDownloadingState
        updateHighlightAnimation(isDownloadingState)
    }

    /**
     * While downloading, the button text is cleared so only the spinner shows. Both branches hide
     * "later" and drop the btnInfo handler, so callers that want either back must restore it
     * themselves.
     */
    private fun setDownloadingState(isDownloading: Boolean) {
        binding.btnUpdateNow.text = if (isDownloading) "" else getString(R.string.update_app_button)
        binding.btnInfo.setOnClickListener(null)
        binding.btnUpdateLater.isVisible = false
        binding.btnProgress.isVisible = isDownloading
    }

    private fun updateHighlightAnimation(startAnimation: Boolean) {
        // A fresh animation is loaded on every call. To stop, the highlight view's current
        // animation is cleared.
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.alpha_repeat_animation)
        if (startAnimation) {
            binding.highLightImage.isVisible = true
            binding.highLightImage.startAnimation(animation)
        } else {
            binding.highLightImage.clearAnimation()
            animation.cancel()
            animation.reset()
        }
    }

    private fun showInitialState() {
        updateViewsForState(false)
        setClickListeners()
    }

    private fun openApkFile(path: String) {
        // The progress layout stays on screen while the file is handed to
        // AndroidUtilities.openFile.
        updateViewsForState(true)
        AndroidUtilities.openFile(requireContext(), path)
    }

    private fun updateProgress(progress: Int) {
        // At 100 the pulsing highlight stops, but the progress container stays visible.
        if (progress == 100) {
            updateHighlightAnimation(false)
        }
        // For example, 42 is shown as "42%".
        binding.progressTv.text = String.format("%s%%", progress)
        binding.updateAppProgressBar.progress = progress
    }

    /**
     * Branches are tried in order and the first match wins. If none match, nothing happens except
     * removing the listener, which always runs last.
     */
    private class PermissionResultListener(
        private val request: PermissionRequest,
        private val dialog: AppUpdateDialog,
    ) : PermissionRequest.Listener {

        override fun onPermissionsResult(result: List<PermissionStatus>) {
            when {
                result.allGranted() -> {
                    dialog.checkInstallPermission()
                }

                result.allDenied() -> {
                    // The button's spinner is turned off first so the button is usable again when
                    // the user is re-prompted.
                    dialog.setDownloadingState(false)
                    dialog.checkStoragePermission()
                }

                result.allPermanentlyDenied() -> {
                    dialog.setDownloadingState(false)
                    showPermissionDeniedDialog(dialog, dialog.parentFragmentManager)
                }
            }
            request.removeListener(this)
        }
    }

    private inner class DownloadProgressReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as 0, so the bar drops back to empty.
            updateProgress(intent.getIntExtra("download_progress", 0))
        }

    }

    private inner class ErrorUpdateReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing FULL_EXTERNAL extra falls back to the generic error message.
            showErrorState(intent.getBooleanExtra("FULL_EXTERNAL", false))
        }

    }

    private inner class FileIsReadyReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Overwritten on each broadcast, so a later false clears an earlier true.
            fileIsReady = intent.getBooleanExtra("file_is_ready", false)
        }

    }

    /**
     * These keys name the argument entries behind the delegates above, and the two tags name the
     * fragment results this dialog listens for.
     */
    companion object {
        private const val URL_PATH_KEY = "url_path"
        private const val ON_CLOSE_TAG_KEY = "on_close_tag"
        private const val FORCE_UPDATE_KEY = "force_update"
        private const val APK_VERSION_KEY = "version"

        private const val PERMISSION_DIALOG_TAG = "PERMISSION_DIALOG"
        private const val PERMISSION_REQUEST_DIALOG_TAG = "PERMISSION_REQUEST_DIALOG"
    }
}
