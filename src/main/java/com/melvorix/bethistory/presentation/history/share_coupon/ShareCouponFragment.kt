/*
 * Shows one coupon as an image and lets the user share it or save it to the downloads folder,
 * forwarding clicks to the presenter and rendering what the presenter sends back through
 * ShareCouponView. Dependencies are injected from the application's dependency provider, with the
 * coupon id and cache directory passed into the module, and the presenter is then built from the
 * injected factory. Saving goes through a storage-permission request whose result, delivered to
 * this fragment as its listener, chooses the presenter call. A dialog result under the settings
 * key opens the app's settings screen.
 */
package com.melvorix.bethistory.presentation.history.share_coupon

import android.net.Uri
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import arguments.StringBundleProperty
import com.melvorix.bethistory.R.drawable as DrawableRes
import com.melvorix.bethistory.R.layout as SaleCouponLayouts
import com.melvorix.bethistory.R.string as SaleCouponStrings
import bethistory.ShareCouponProvider
import com.davemorrissey.labs.subscaleview.ImageSource
import org.melvorix.ui_common.dependencies.DependenciesProvider
import android.Manifest
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.melvorix.bethistory.databinding.ShareCouponFragmentBinding
import com.melvorix.bethistory.di.share_coupon.DaggerShareCouponComponent
import com.melvorix.bethistory.di.share_coupon.ShareCouponComponent
import com.melvorix.bethistory.di.share_coupon.ShareCouponDependencies
import com.melvorix.bethistory.di.share_coupon.ShareCouponModule
import java.io.File
import javax.inject.Inject
import kotlin.random.Random
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.copyToDownloadDirectory
import org.melvorix.ui_common.utils.createPendingIntent
import org.melvorix.ui_common.utils.intentTo
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout
import org.melvorix.ui_common.utils.setSafeClickListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import router.RouterProvider
import settings.CameraLauncher
import org.melvorix.ui_common.viewbinding.viewBinding

class ShareCouponFragment() : IntellijFragment(), ShareCouponView,
    PermissionRequest.Listener {

    /**
     * Writes the id through the couponId delegate under KEY_COUPON_ID; the no-argument constructor
     * is the one the system uses when it recreates the fragment.
     */
    constructor(couponId: String) : this() {
        this.couponId = couponId
    }

    val binding by viewBinding(ShareCouponFragmentBinding::bind)

    var couponId by StringBundleProperty(KEY_COUPON_ID)

    @InjectPresenter
    lateinit var presenter: ShareCouponPresenter

    @Inject
    lateinit var shareCouponPresenterFactory: ShareCouponComponent.ShareCouponPresenterFactory

    @Inject
    lateinit var shareCouponProvider: ShareCouponProvider

    /**
     * Created on first access, which is the addListener call in initViews; it asks only for the
     * write-external-storage permission.
     */
    val request by lazy {
        permissionsBuilder(Manifest.permission.WRITE_EXTERNAL_STORAGE).build()
    }

    /**
     * Throws IllegalStateException when the application is not a DependenciesProvider or its
     * dependencies are not ShareCouponDependencies; otherwise the built component fills the
     * factory and provider fields.
     */
    override fun injectDependencies() {
        val componentFactory = DaggerShareCouponComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is ShareCouponDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }

        // The module reads couponId here, so the id must already be set in the arguments before
        // injection runs.
        componentFactory.create(
            dependencies = application.dependencies() as ShareCouponDependencies,
            module = ShareCouponModule(
                couponId = couponId,
                cacheDir = requireContext().cacheDir
            )
        ).inject(this)
    }

    override fun initViews() {
        // Registers this fragment with the request before any click can reach request.send().
        request.addListener(this)

        with(binding) {
            btnRetry.setOnClickListener { presenter.goBack() }
            btnShare.setOnClickListenerWithTimeout(Timeout.TIMEOUT_500) {
                presenter.loadCouponFile()
            }
            // Save does not call the presenter directly; it starts the permission request, and
            // onPermissionsResult picks what happens next.
            btnSave.setOnClickListener { request.send() }
            btnRefreshData.setSafeClickListener { presenter.loadImageCoupon() }
        }

        initOpenSettingsDialogListener()
    }

    override fun getLayoutId(): Int = SaleCouponLayouts.share_coupon_fragment

    /**
     * Save and Share are disabled while loading is true and re-enabled when it turns false.
     */
    override fun showLoading(loading: Boolean) {
        with(binding) {
            progress.isVisible = loading
            btnSave.isEnabled = !loading
            btnShare.isEnabled = !loading
        }
    }

    /**
     * Pairs with openSettings, which shows its dialog with the same request key; a result for that
     * key opens the app settings screen with request code 0, and does nothing if the fragment has
     * no activity.
     */
    fun initOpenSettingsDialogListener() {
        setFragmentResultListener(REQUEST_OPEN_SETTINGS_DIALOG_KEY) {
            activity?.let { CameraLauncher.openAppSettings(it, 0) }
        }
    }

    /**
     * When every requested permission is granted the presenter loads the coupon; any denied
     * permission sends the flow to presenter.shareCoupon instead.
     */
    override fun onPermissionsResult(result: List<PermissionStatus>) {
        when {
            result.allGranted() -> presenter.loadCoupon()
            else -> presenter.shareCoupon()
        }
    }

    /**
     * Moxy reaches this through the binder's providePresenter; shareCouponPresenterFactory must be
     * injected by then, or the lateinit access throws UninitializedPropertyAccessException.
     */
    @ProvidePresenter
    fun createPresenter(): ShareCouponPresenter =
        shareCouponPresenterFactory.create(RouterProvider.getRouter(this))


    override fun openSettings() {
        BaseActionDialog.show(
            title = getString(SaleCouponStrings.confirmation),
            message = getString(SaleCouponStrings.permission_message_data_text),
            fragmentManager = childFragmentManager,
            requestKey = REQUEST_OPEN_SETTINGS_DIALOG_KEY,
            positiveText = getString(SaleCouponStrings.permission_allow_button_text),
            negativeText = getString(SaleCouponStrings.cancel)
        )
    }

    override fun loadImageCoupon(file: File) {
        binding.couponImage.setImage(ImageSource.uri(Uri.fromFile(file)))
    }

    /**
     * The button row uses isInvisible rather than isVisible, so it keeps its space in the layout
     * while the error view is shown.
     */
    override fun showError(error: Boolean) {
        binding.errorInfoView.isVisible = error
        with(binding.btnContainer) {
            isInvisible = error
        }
    }

    /**
     * Tapping the notification opens the URI as an image and removes the notification because of
     * auto-cancel.
     */
    override fun showDownloadCompleted(uri: Uri, fileName: String) {
        val builder = NotificationCompat.Builder(requireContext(), shareCouponProvider.channelId)
            .setSmallIcon(DrawableRes.ic_save)
            .setContentTitle(getString(SaleCouponStrings.download_completed_text))
            .setContentText(fileName)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(createPendingIntent(uri, requireContext(), "image/*"))
        // Each notification gets a random id, so a new download normally adds a notification
        // instead of replacing the previous one; only an id collision would replace it.
        NotificationManagerCompat.from(requireContext())
            .notify(Random.nextInt(), builder.build())
    }

    /**
     * Copies the file into the Downloads directory under the provider's authority; when the copy
     * returns a URI the presenter receives it through shareFile, and a null result ends the call
     * with no further action.
     */
    override fun saveImageCouponToDownload(file: File, fileName: String) {
        copyToDownloadDirectory(
            file = file,
            context = requireContext(),
            authority = shareCouponProvider.authority,
            mimType = "image/*",
            downloadsDirectory,
            fileName = fileName
        )?.let { uri -> presenter.shareFile(uri, fileName) }
    }

    /**
     * Passes the file, the provider's authority and an image MIME type to intentTo.
     */
    override fun shareCoupon(file: File) {
        intentTo(
            file = file,
            context = requireContext(),
            authority = shareCouponProvider.authority,
            mimType = "image/*",
        )
    }

    companion object {
        private const val KEY_COUPON_ID = "KEY_COUPON_ID"
        private const val REQUEST_OPEN_SETTINGS_DIALOG_KEY = "REQUEST_OPEN_SETTINGS_DIALOG_KEY"
        private val downloadsDirectory = Environment.DIRECTORY_DOWNLOADS
    }
}
