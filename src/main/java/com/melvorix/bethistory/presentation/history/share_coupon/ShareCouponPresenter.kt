/*
 * Loads a coupon image into a file directory and shows it, and on request gets the coupon file to
 * share it or to save it under a timestamped name. The first attach starts the image load. Every
 * attach shows any file already loaded again and subscribes to connection changes, which are
 * disposed on detach. The connected and couponLoaded flags let a connection change retry the load
 * only after a drop and only while no image has arrived. Load subscriptions live until the
 * presenter is destroyed.
 */
package com.melvorix.bethistory.presentation.history.share_coupon

import android.net.Uri
import connection.ConnectionObserver
import coupon.CouponDependenciesProvider
import io.reactivex.disposables.Disposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers
import rx.withLoading

@InjectViewState
class ShareCouponPresenter(
    private val couponId: String,
    private val fileDir: File,
    private val couponDependenciesProvider: CouponDependenciesProvider,
    private val connectionObserver: ConnectionObserver,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<ShareCouponView>(errorHandler) {

    private var connected = true
    private var couponLoaded = false
    var couponFile: File? = null

    override fun attachView(view: ShareCouponView) {
        super.attachView(view)
        // A file kept from an earlier load is pushed to the view again, so a reattached view shows
        // it without a new request.
        couponFile?.let {
            viewState.loadImageCoupon(it)
        }
        subscribeOnConnection()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadImageCoupon()
    }

    private fun subscribeOnConnection() {
        connectionObserver.connectionStateObservable()
            .applySchedulers()
            .subscribe(::onConnectionChanged, Throwable::printStackTrace)
            .also { disposeOnDetach(it) }
    }

    // Retries loading the coupon once the connection comes back after it was lost.
    private fun onConnectionChanged(connected: Boolean) {
        // Only a change from disconnected to connected triggers a load: starting from true, the
        // values true, false, true start one load, on the third value.
        if (!couponLoaded && !this.connected) {
            if (connected)
                loadImageCoupon()
        }
        // This is stored after the check, so the check compares against the previous state.
        this.connected = connected
    }

    fun loadImageCoupon() {
        // Each subscribe first clears the error view. A failure shows the error view and leaves
        // couponLoaded false, so a later reconnection can still retry.
        couponDependenciesProvider.loadCouponImage(fileDir, couponId)
            .applySchedulers()
            .withLoading(viewState::showLoading)
            .doOnSubscribe(::hideLoading)
            .subscribe(::onCouponLoaded, ::resetLoadingOnError)
            .also {
                disposeOnDestroy(it) }
    }

    fun goBack() {
        router.exit()
    }

    private fun onCouponLoaded(file: File) {
        this.couponFile = file
        viewState.loadImageCoupon(file)
        // Once this is set, connection changes no longer start loads.
        couponLoaded = true
    }

    fun loadCoupon() {
        couponDependenciesProvider.getCouponFile(fileDir, couponId)
            .applySchedulers()
            .subscribe(
                ::onImageFileReady,
                ::handleError
            ).also {
                disposeOnDestroy(it)
            }
    }

    fun loadCouponFile() {
        couponDependenciesProvider.getCouponFile(fileDir, couponId)
            .applySchedulers()
            .subscribe(
                ::onCouponFileReady,
                ::handleError
            ).also {
                disposeOnDestroy(it)
            }
    }

    private fun onCouponFileReady(file: File) {
        viewState.shareCoupon(file)
    }

    private fun onImageFileReady(file: File) {
        viewState.saveImageCouponToDownload(file, createTimestampedName(file))
    }

    fun shareCoupon() {
        viewState.openSettings()
    }


    // Inserts the current time right before the file extension.
    fun createTimestampedName(file: File): String {
        // This is the text after the last slash.
        val fullName = file.absolutePath.substringAfterLast("/")
        val formattedTime =
            SimpleDateFormat("HHmmssS", Locale.getDefault()).format(System.currentTimeMillis())
        // With no dot in the name, the insert point is the end of the name. With several dots, it
        // goes before the last one: at 14:05:09.345, "a.tar.gz" becomes "a.tar_140509345.gz".
        return StringBuilder(fullName)
            .insert(fullName.substringBeforeLast(".").length, "_${formattedTime}")
            .toString()
    }

    fun shareFile(fileUri: Uri, fileName: String) {
        viewState.showDownloadCompleted(fileUri, fileName)
    }

    /**
     * The disposable is ignored, and the method only resets the error flag when the load
     * subscribes.
     */
    private fun hideLoading(disposable: Disposable) {
        viewState.showError(false)
    }

    private fun resetLoadingOnError(e: Throwable) {
        viewState.showError(true)
    }

}
