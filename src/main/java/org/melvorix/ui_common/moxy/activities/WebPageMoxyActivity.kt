/*
 * Hosts a WebView in an abstract activity and decides what happens to its navigations, load
 * errors, file uploads and camera requests. Subclasses supply the title, the photo result observer
 * and callbacks for server errors, URL changes and completed payments, then call loadUrl or
 * setupAndLoadUrl. The web client checks each intercepted navigation against an ordered list of
 * rules and sends special schemes, documents and messenger links to other apps. The chrome client
 * turns a page's file chooser into a storage-and-camera permission request, then the image picker.
 * Picked or captured files return through the two callbacks registered in onCreate, which answer
 * the single pending filePathCallback and clear it.
 */
package org.melvorix.ui_common.moxy.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.material.appbar.MaterialToolbar

import databinding.WebPageBinding

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.anyPermanentlyDenied
import com.fondesa.kpermissions.anyShouldShowRationale
import com.fondesa.kpermissions.extension.permissionsBuilder

import dagger.Lazy

import java.io.File
import java.net.URISyntaxException
import javax.inject.Inject

import org.melvorix.onexlocalization.LocaleInteractorProvider
import org.melvorix.ui_common.PhotoResultLifecycleObserver
import org.melvorix.ui_common.R
import org.melvorix.ui_common.providers.WebRegistrationProvider
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.snackbar.showSnackbarWithAction
import org.melvorix.ui_common.utils.applyStatusBarColor
import org.melvorix.ui_common.utils.storagePermission
import org.melvorix.ui_common.utils.ToastUtils
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import org.melvorix.ui_common.viewcomponents.webview.FixedWebViewClient

import settings.CameraLauncher

/**
 * Subclasses must have photoResultObserver ready by onCreate, which registers the result callbacks
 * and the lifecycle observer on it.
 */
abstract class WebPageMoxyActivity : BaseActivity() {

    /**
     * Resolved only when lottieConfig is first read.
     */
    @Inject
    lateinit var lottieConfigurator: Lazy<LottieConfigurator>

    /**
     * The page's pending upload callback. Only one is held at a time, and each path that answers
     * it sets it back to null so the page is never answered twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The last web permission request that passed the origin check. It is kept so that a return
     * from app settings can ask for the camera again for that same request.
     */
    private var pendingPermissionRequest: PermissionRequest? = null
    /**
     * Set by loadUrl. Only when it is true can a host switch mark hostChanged.
     */
    private var trackHostChanges = false
    /**
     * Nothing in this class resets it to false, so once set it stays set for the life of the
     * activity. While set, onReceivedHttpError drops every status of 400 or more.
     */
    private var hostChanged = false
    /**
     * Host of the raw value last passed to loadUrl. It is empty when that value has no scheme.
     */
    private var currentHost: String = ""

    /**
     * On RESULT_OK, if the observer rejects the intent, the page receives an empty array and the
     * callback is cleared, so the final call below has nothing to answer. If the intent is
     * accepted and a callback is waiting, the result is the intent's data string wrapped in a
     * one-element array. Any other result code passes null.
     */
    private val intentResultCallback: (Int, Intent) -> Unit = { resultCode, data ->
        val changeProfilePictureResult = if (resultCode == Activity.RESULT_OK) {
            if (!photoResultObserver.handleIntentResult(data, this)) {
                filePathCallback?.onReceiveValue(emptyArray())
                filePathCallback = null
                null
            } else if (filePathCallback != null) {
                if (data.data == null) {
                    arrayOf(Uri.parse(data.dataString.orEmpty()))
                } else {
                    data.dataString?.let { dataString -> arrayOf(Uri.parse(dataString)) }
                }
            } else {
                null
            }
        } else {
            null
        }
        filePathCallback?.onReceiveValue(changeProfilePictureResult)
        filePathCallback = null
    }

    /**
     * Turns the captured file into a content URI with the authority "<packageName>.provider".
     * FileProvider.getUriForFile throws IllegalArgumentException if no provider with that
     * authority covers the file.
     */
    private val cameraResultCallback: (Int, File) -> Unit = { resultCode, file ->
        val changeProfilePictureResult = if (resultCode == Activity.RESULT_OK && filePathCallback != null) {
            val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
            arrayOf(Uri.parse(uri.toString()))
        } else {
            null
        }
        filePathCallback?.onReceiveValue(changeProfilePictureResult)
        filePathCallback = null
    }

    /**
     * Asks for storage and camera together, so the picker opens only when both are granted. The
     * request is built once and reused, and each call adds a fresh one-shot listener.
     */
    private val storagePermissionRequest by lazy {
        permissionsBuilder(
            storagePermission(),
            Manifest.permission.CAMERA
        ).build()
    }
    /**
     * Camera-only request used when a page asks for video capture.
     */
    val cameraPermissionRequest by lazy {
        permissionsBuilder(Manifest.permission.CAMERA).build()
    }

    /**
     * Error animation config, built once on first use by either error view method.
     */
    val lottieConfig by lazy {
        lottieConfigurator.get()
            .getConfig(LottieSet.ERROR, R.string.data_retrieval_error)
    }

    /**
     * Read in onCreate, onSaveInstanceState and openFilePicker.
     */
    abstract val photoResultObserver: PhotoResultLifecycleObserver

    @StringRes
    abstract fun titleResId(): Int

    /**
     * Called for each HTTP error whose status is in retryHttpCodes, subresources included, unless
     * the host-change rule drops it first.
     */
    abstract fun onServerError()

    /**
     * Gets the URLs passed to handlePaymentRedirect while the activity is not finishing. These are
     * each page start and each intercepted navigation that reaches the payment branch.
     */
    abstract fun onUrlChanged(url: String)

    /**
     * Called just before finish when a URL contains an onpay success, fail or pending path.
     */
    abstract fun onPaymentCompleted()

    /**
     * All granted opens the picker. A rationale case shows a dialog that asks again. A permanent
     * denial shows a dialog that leads to app settings.
     */
    private fun requestStoragePermission() {
        storagePermissionRequest.addListener(object : com.fondesa.kpermissions.request.PermissionRequest.Listener {
            override fun onPermissionsResult(result: List<PermissionStatus>) {
                when {
                    result.allGranted() -> openFilePicker()
                    result.anyShouldShowRationale() -> showStoragePermissionDialog(false)
                    result.anyPermanentlyDenied() -> showStoragePermissionDialog(true)
                }
                // Removing the listener after its first result keeps repeated calls from stacking
                // listeners on the shared request.
                storagePermissionRequest.removeListener(this)
            }
        })
        storagePermissionRequest.send()
    }

    /**
     * Same one-shot pattern as the storage request. On a grant, only allowedResources is passed,
     * so a request from another origin is granted nothing.
     */
    fun requestCameraPermission(request: PermissionRequest) {
        cameraPermissionRequest.addListener(object : com.fondesa.kpermissions.request.PermissionRequest.Listener {
            override fun onPermissionsResult(result: List<PermissionStatus>) {
                when {
                    result.allGranted() -> request.grant(allowedResources(request))
                    result.anyShouldShowRationale() -> {
                        showCameraPermissionDialog(false, request = request)
                    }
                    result.anyPermanentlyDenied() -> {
                        showCameraPermissionDialog(true, request = request)
                    }
                }
                cameraPermissionRequest.removeListener(this)
            }
        })
        cameraPermissionRequest.send()
    }

    /**
     * With currentHost "pay.test", a request from "cdn.test" for video and audio gets an empty
     * array, and one from "pay.test" gets video capture only. When currentHost is empty, every
     * origin passes the host check.
     */
    private fun allowedResources(request: PermissionRequest): Array<String> =
        if (currentHost.isNotEmpty() && request.origin.host != currentHost) {
            emptyArray()
        } else {
            request.resources.filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }.toTypedArray()
        }

    /**
     * Shows the dialog first, then listens on the same request key. The answer is handled by
     * registerPermissionDialogListener.
     */
    private fun showStoragePermissionDialog(permanentlyDenied: Boolean) {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.permission_message_read_files),
            requestKey = REQUEST_PERMISSION_DIALOG,
            fragmentManager = supportFragmentManager,
            positiveText = getString(R.string.permission_allow),
            negativeText = getString(R.string.cancel)
        )
        registerPermissionDialogListener(permanentlyDenied)
    }

    /**
     * The request is carried through to the dialog listener so that a retry or a return from
     * settings can grant it.
     */
    fun showCameraPermissionDialog(permanentlyDenied: Boolean, request: PermissionRequest) {
        BaseActionDialog.show(
            title = getString(R.string.caution),
            message = getString(R.string.permission_message_camera),
            requestKey = REQUEST_CAMERA_PERMISSION_DIALOG,
            fragmentManager = supportFragmentManager,
            positiveText = getString(R.string.permission_allow),
            negativeText = getString(R.string.cancel)
        )
        registerCameraPermissionDialogListener(permanentlyDenied, request)
    }

    /**
     * FragmentManager keeps one listener per key, so the latest request and denial state replace
     * any earlier ones. The result bundle is ignored. A permanent denial opens settings with a
     * request code that onActivityResult answers.
     */
    fun registerCameraPermissionDialogListener(permanentlyDenied: Boolean, request: PermissionRequest) {
        supportFragmentManager.setFragmentResultListener(REQUEST_CAMERA_PERMISSION_DIALOG, this) { _, _ ->
            if (permanentlyDenied) {
                CameraLauncher.openAppSettings(this, SETTINGS_CAMERA_PERMISSION_RQ)
            } else {
                requestCameraPermission(request)
            }
        }
    }


    /**
     * Storage version of the camera listener. The settings route returns through SETTINGS_RQ.
     */
    private fun registerPermissionDialogListener(permanentlyDenied: Boolean) {
        supportFragmentManager.setFragmentResultListener(REQUEST_PERMISSION_DIALOG, this) { _, _ ->
            if (permanentlyDenied) {
                CameraLauncher.openAppSettings(this, SETTINGS_RQ)
            } else {
                requestStoragePermission()
            }
        }
    }

    /**
     * Uses the text panel clErrorData rather than the animated errorView, and leaves isErrorShown
     * unchanged.
     */
    fun showLoadError() {
        binding.webProgress.root.visibility = View.GONE
        binding.errorText.text = getString(R.string.data_retrieval_error)
        binding.clErrorData.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
    }

    /**
     * Set true by showEmptyState and showErrorView. No method here sets it back, including
     * showBlankPage, which hides errorView.
     */
    var isErrorShown = false
        private set

    fun showEmptyState() {
        binding.webProgress.root.visibility = View.GONE
        binding.errorView.setLottieConfig(lottieConfig)
        binding.errorView.visibility = View.VISIBLE
        isErrorShown = true
        binding.webView.visibility = View.GONE
    }

    // Same as showEmptyState, but leaves the progress view as it is
    private fun showErrorView() {
        binding.errorView.setLottieConfig(lottieConfig)
        binding.errorView.visibility = View.VISIBLE
        isErrorShown = true
        binding.webView.visibility = View.GONE
    }

    /**
     * The title is set on binding.toolbarNew whatever toolbar is passed. The navigation click goes
     * through onBackPressed.
     */
    open fun setupToolbar(toolbar: MaterialToolbar) {
        supportActionBar?.hide()
        binding.toolbarNew.title = getString(titleResId())
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setStatusBarColor()
    }

    private fun setStatusBarColor() {
        window?.applyStatusBarColor(this, R.attr.statusBarColor, android.R.attr.statusBarColor)
    }

    /**
     * The result code is not checked. Coming back from either settings screen simply repeats the
     * permission request.
     */
    override fun onActivityResult(
            requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SETTINGS_RQ -> requestStoragePermission()
            SETTINGS_CAMERA_PERMISSION_RQ -> {
                // Only a request stored by onPermissionRequest can be retried here.
                pendingPermissionRequest?.let { request ->
                    requestCameraPermission(request)
                }
            }
        }
    }

    override fun getRootView(): View = binding.root

    /**
     * setupWebView runs before the toolbar. The progress view stays visible and the text error
     * stays hidden until a page finishes or an error shows.
     */
    override fun initViews() {
        (application as LocaleInteractorProvider).applyLocale(this)
        setupWebView()
        setupToolbar(binding.toolbarNew)
        binding.webProgress.root.visibility = View.VISIBLE
        binding.clErrorData.visibility = View.GONE
        // Remote WebView debugging is turned on only in debuggable builds.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * Not synchronized, so it must be touched from the main thread only. The first access inflates
     * the layout.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { WebPageBinding.inflate(layoutInflater) }

    fun getWebView(): WebView = binding.webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the container saved by onSaveInstanceState before the callbacks are attached.
        // API 33 and later use the typed getSerializable, and older versions use a cast.
        if (savedInstanceState != null) {
            val extraDataContainer = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable(
                    BUNDLE_EXTRA_CONTAINER,
                    PhotoResultLifecycleObserver.ExtraDataContainer::class.java
                )
            } else {
                savedInstanceState.getSerializable(BUNDLE_EXTRA_CONTAINER)
                        as? PhotoResultLifecycleObserver.ExtraDataContainer
            }
            if (extraDataContainer != null) {
                photoResultObserver.setExtraDataContainer(extraDataContainer)
            }
        }
        // Runs on every creation, because the callbacks capture this activity instance.
        photoResultObserver.setResultCallbacks(cameraResultCallback, intentResultCallback)
        lifecycle.addObserver(photoResultObserver)
    }

    fun setupWebSettings() {
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        // A scale of 1 works together with overview mode and the wide viewport so the page is
        // fitted to the screen width.
        binding.webView.setInitialScale(1)

        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.builtInZoomControls = true

        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        binding.webView.webChromeClient = object : WebChromeClient() {
            // Returns a 50 by 50 empty bitmap as the poster for videos that have none.
            override fun getDefaultVideoPoster(): Bitmap {
                return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
            }

            // Denies the request when nothing is allowed. If the app lacks the OS camera
            // permission, it goes through the permission flow first. Otherwise it grants only the
            // filtered resources.
            override fun onPermissionRequest(request: PermissionRequest) {
                val resources = allowedResources(request)
                if (resources.isEmpty()) {
                    request.deny()
                    return
                }
                pendingPermissionRequest = request

                if (ContextCompat.checkSelfPermission(
                        this@WebPageMoxyActivity,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestCameraPermission(request)
                } else {
                    request.grant(resources)
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // Answers any earlier chooser with null before replacing it, so the earlier one is
                // closed. Returning true tells WebView the app will answer the callback.
                this@WebPageMoxyActivity.filePathCallback?.onReceiveValue(null)
                this@WebPageMoxyActivity.filePathCallback = filePathCallback
                requestStoragePermission()
                return true
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        setupWebSettings()

        binding.webView.webViewClient = object : FixedWebViewClient(this) {

            // With tracking on, moving from "a.test" to "b.test" sets hostChanged. An empty host
            // on either side never counts as a change.
            private fun updateHostChanged(host: String?) {
                val currentHost = currentHost
                val newHost = host.orEmpty()
                val isChanged = currentHost.isNotEmpty() && newHost.isNotEmpty() && currentHost != newHost
                if (trackHostChanges && isChanged) {
                    hostChanged = true
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)
                return handleUrlOverride(uri)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                val uri = request?.url
                return handleUrlOverride(uri)
            }

            // The first matching branch wins, so order matters. The host check runs before every
            // branch. Returning true stops WebView from loading the URL itself.
            private fun handleUrlOverride(uri: Uri?): Boolean {
                updateHostChanged(uri?.host)
                return when {
                    uri == null -> {
                        false
                    }

                    // App-specific schemes are handed to whatever app claims them. A snackbar
                    // shows if none does.
                    uri.toString().contains("sobflous://") -> {
                        val openIntent = Intent(Intent.ACTION_VIEW).apply { data = uri }
                        startActivitySafely(openIntent)
                        true
                    }

                    uri.toString().contains("sberpay://") -> {
                        val openIntent = Intent(Intent.ACTION_VIEW).apply { data = uri }
                        startActivitySafely(openIntent)
                        true
                    }

                    // Opens an external viewer URL with the full link appended. The test is
                    // endsWith, so "a.pdf?x=1" does not match and loads in the page.
                    uri.toString().endsWith(".pdf") -> {
                        val openIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("https://docs.google.com/gview?embedded=true&url=$uri")
                        }
                        startActivitySafely(openIntent)
                        true
                    }

                    uri.toString().contains(KASPI_URL) -> {
                        val openIntent = Intent(Intent.ACTION_VIEW).apply { data = uri }
                        startActivitySafely(openIntent)
                        true
                    }

                    // The prefix tests need no colon. The activity finishes even if no app takes
                    // the intent.
                    isMailtoUrl(uri.toString()) || isTelUrl(uri.toString()) -> {
                        openIntentAndFinish(Intent(Intent.ACTION_VIEW, uri))
                        true
                    }

                    uri.toString().contains("browserintent://") -> {
                        val browserIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString().replace("browserintent://", "", true)))
                        startActivitySafely(browserIntent)
                        true
                    }

                    // Clearing component and selector leaves the target to the intent's action,
                    // data and package. A malformed URI shows a snackbar, and the navigation is
                    // consumed either way.
                    uri.toString().contains("intent://") -> {
                        try {
                            val intent: Intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                                component = null
                                selector = null
                            }
                            startActivitySafely(intent)
                        } catch (e: URISyntaxException) {
                            showSnackbar(this@WebPageMoxyActivity, messageId = R.string.intent_app_not_installed)
                        }
                        true
                    }

                    // Requires an exact string match. The provider call is skipped when the
                    // application does not implement it, but the activity still finishes.
                    uri.toString() == REGISTRATION_URL -> {
                        (application as? WebRegistrationProvider)?.closeFromWeb()
                        finish()
                        true
                    }

                    // Also reports the URL through onUrlChanged. It returns true only for payment
                    // paths, and in that case it has already finished the activity.
                    handlePaymentRedirect(uri.toString()) -> {
                        true
                    }

                    isTelegramUriCheck(uri) -> {
                        openTelegramUri(uri)
                        true
                    }

                    // Whatever is left and does not start with "http" goes to another app. Since
                    // "https" also starts with "http", both web schemes load in place.
                    !uri.toString().startsWith("http") -> {
                        val browserIntent = Intent(Intent.ACTION_VIEW).apply { data = uri }
                        startActivitySafely(browserIntent)
                        true
                    }

                    else -> false
                }
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                // Going back when about:blank finishes returns the page to its previous entry. The
                // progress view stays shown while that happens.
                if (url?.contains("about:blank") == true) {
                    webView?.goBack()
                } else {
                    hideProgress(webView)
                }
                super.onPageFinished(webView, url)
            }

            override fun onPageCommitVisible(webView: WebView?, url: String?) {
                super.onPageCommitVisible(webView, url)
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                // Hides the WebView while about:blank loads. The payment check runs here too, so
                // the same URL can reach onUrlChanged from both this method and handleUrlOverride.
                webView?.visibility = if (url?.contains("about:blank") == true) View.GONE else View.VISIBLE
                handlePaymentRedirect(url.orEmpty())
                super.onPageStarted(webView, url, favicon)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                // A missing response counts as status 0, which matches no rule below.
                val statusCode = errorResponse?.statusCode ?: 0
                updateHostChanged(request?.url?.host)

                // Once a tracked host switch has happened, every status of 400 or more is dropped
                // before the retry and 404 rules run.
                if (hostChanged && statusCode >= 400) {
                    return
                }

                // Covers subresources too. For example, a 401 on an image calls onServerError, and
                // a 500 on the main frame calls onServerError but shows no panel.
                if (retryHttpCodes.contains(statusCode)) {
                    onServerError()
                }

                // Only a main-frame 404 stops loading and shows the text error panel.
                if (request?.isForMainFrame == true && statusCode == 404) {
                    view?.stopLoading()
                    showLoadError()
                }
            }

            override fun onReceivedError(
                webView: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // The error description is used as the code that handleLoadError matches against.
                val errorCode = error?.description?.toString().orEmpty()
                val url = request?.url?.toString().orEmpty()

                handleLoadError(errorCode, url) {
                    super.onReceivedError(webView, request, error)
                }
            }

            override fun onReceivedError(
                webView: WebView?,
                errorCode: Int,
                description: String?,
                url: String?,
            ) {
                // Handled only below M. On M and later, the request-based overload above is the
                // handler.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    handleLoadError(description.orEmpty(), url.orEmpty()) {
                        super.onReceivedError(webView, errorCode, description, url)
                    }
                }
            }
        }
    }

    /**
     * The URL is reported before the payment check, but only while the activity is not finishing.
     * A match reports completion, finishes and returns true.
     */
    fun handlePaymentRedirect(url: String): Boolean {
        if (!isFinishing) {
            onUrlChanged(url)
        }
        return when {
            url.contains("/onpay/success") || url.contains("/onpay/fail") || url.contains("/onpay/pending") -> {
                onPaymentCompleted()
                finish()
                true
            }

            else -> false
        }
    }

    /**
     * Apart from the scheme test, these are substring checks anywhere in the URL, so a link that
     * merely contains one of these hosts also matches.
     */
    fun isTelegramUriCheck(uri: Uri): Boolean {
        val url = uri.toString()
        return uri.scheme == "tg"
                || url.contains("https://telegram.dog")
                || url.contains("https://t.me")
                || url.contains("https://telegram.me")
                || url.contains("tg://")
    }

    /**
     * Descriptions are matched exactly. A lost connection shows the animated error, keeps the
     * progress view as it is and skips the fallback. An unknown scheme opens mailto or tel links
     * and then runs the fallback.
     */
    fun handleLoadError(errorCode: String, url: String, fallback: () -> Unit) {
        when (errorCode) {
            "net::ERR_INTERNET_DISCONNECTED" -> showErrorView()
            "net::ERR_UNKNOWN_URL_SCHEME" -> {
                openSpecialScheme(url)
                fallback()
            }
            else -> fallback()
        }
    }

    /**
     * Calls startActivity directly rather than startActivitySafely, so a missing handler reaches
     * the install snackbar. Its action tries the store app, then the store web page, then a toast.
     */
    fun openTelegramUri(uri: Uri) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            val finalAppPackage = "org.telegram.messenger"
            showSnackbarWithAction(
                context = this@WebPageMoxyActivity,
                message = getString(R.string.social_app_not_found, "Telegam"),
                actionResId = R.string.install,
                action = {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$finalAppPackage")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$finalAppPackage")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            ToastUtils.show(this, getString(R.string.social_app_not_found, "GooglePlay"))
                        }
                    }
                }
            )
        }
    }

    fun normalizeUrl(url: String): String {
        return if (url.startsWith("http") || url.startsWith("mailto") || url.startsWith("tel")) {
            url
        } else {
            "http://$url"
        }
    }

    /**
     * Open so subclasses can add work when a page finishes.
     */
    open fun hideProgress(webView: WebView?) {
        binding.webProgress.root.visibility = View.GONE
    }

    /**
     * Catches any Exception, not only ActivityNotFoundException, and shows the same snackbar.
     */
    fun startActivitySafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showSnackbar(this, messageId = R.string.intent_app_not_installed)
        }
    }

    /**
     * Finishes even when the launch fails.
     */
    fun openIntentAndFinish(intent: Intent) {
        startActivitySafely(intent)
        finish()
    }

    fun isMailtoUrl(url: String) = url.startsWith("mailto")

    fun isTelUrl(url: String) = url.startsWith("tel")

    fun openSpecialScheme(url: String) {
        if (isMailtoUrl(url) || isTelUrl(url)) {
            openIntentAndFinish(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * The back key steps through the page's history before it reaches the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // WebView timers and media pause after the activity, and on resume they restart before it.
        binding.webView.onPause()
    }

    override fun onResume() {
        binding.webView.onResume()
        super.onResume()
    }


    fun loadUrl(
        urlValue: String,
        extraHeaders: Map<String, String> = emptyMap(),
        trackChangesHost: Boolean = false,
    ) {
        // The host is read from the raw value before normalizing. "shop.test/pay" has no scheme,
        // so currentHost becomes empty and the origin check in allowedResources passes every
        // origin.
        trackHostChanges = trackChangesHost
        currentHost = Uri.parse(urlValue).host.orEmpty()
        binding.webView.loadUrl(normalizeUrl(urlValue), extraHeaders)
    }

    /**
     * The picked image or photo returns through intentResultCallback or cameraResultCallback,
     * which answer filePathCallback.
     */
    fun openFilePicker() {
        photoResultObserver.openImagePicker(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate so a pending photo result survives recreation.
        outState.putSerializable(
            BUNDLE_EXTRA_CONTAINER,
            photoResultObserver.getExtraDataContainer()
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Installs the settings and clients again, then loads with host tracking off.
     */
    fun setupAndLoadUrl(url: String, extraHeaders: Map<String, String>) {
        setupWebView()
        loadUrl(url, extraHeaders, false)
    }

    fun showBlankPage() {
        // onPageStarted hides the WebView for this page, and onPageFinished goes back from it.
        binding.webView.loadUrl("about:blank")
        binding.errorView.visibility = View.GONE
        binding.webProgress.root.visibility = View.VISIBLE
    }

    companion object {
        const val BUNDLE_EXTRA_CONTAINER = "BUNDLE_EXTRA_CONTAINER"
        private const val REQUEST_PERMISSION_DIALOG = "PERMISSION_DIALOG"
        /**
         * The two settings request codes must differ, because onActivityResult tells the two flows
         * apart by them.
         */
        private const val SETTINGS_RQ = 555

        private const val REQUEST_CAMERA_PERMISSION_DIALOG = "CAMERA_PERMISSION_DIALOG"
        private const val SETTINGS_CAMERA_PERMISSION_RQ = 531
        private const val REGISTRATION_URL = "https://api.sportsbook.example/information/registration/"
        private const val KASPI_URL = "https://kaspi.kz"

        /**
         * HTTP statuses that trigger onServerError.
         */
        val retryHttpCodes = listOf(401, 500, 502, 504)
    }
}
