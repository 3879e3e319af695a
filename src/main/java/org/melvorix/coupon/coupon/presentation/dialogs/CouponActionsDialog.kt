/*
 * A bottom sheet lets the user pick save, load or generate and passes the pick back to the caller
 * through the fragment result API. The secondary constructor fills three delegated properties: a
 * request key and two visibility flags. initViews reads the flags to hide rows and wires each row
 * to its click handler. Each click posts the matching Result under the stored key, then closes the
 * sheet.
 */
package org.melvorix.coupon.coupon.presentation.dialogs

import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import arguments.BooleanArgDelegate
import arguments.StringBundleProperty
import kotlinx.parcelize.Parcelize
import org.melvorix.coupon.R
import org.melvorix.coupon.databinding.DialogCouponActionsBinding
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.viewbinding.viewBinding

class CouponActionsDialog() : BaseBottomSheetDialogFragment<DialogCouponActionsBinding>() {

    /**
     * Parcelable so a value can go into the result bundle, where the listener reads it under
     * RESULT_ACTION.
     */
    @Parcelize
    enum class Result : Parcelable {
        SAVE,
        LOAD,
        GENERATE
    }

    private var requestKey by StringBundleProperty(EXTRA_REQUEST_KEY)
    private var showGenerateCoupon by BooleanArgDelegate(SHOW_GENERATE_COUPON)
    private var showUploadCoupon by BooleanArgDelegate(SHOW_UPLOAD_COUPON)

    override val binding by viewBinding(DialogCouponActionsBinding::inflate)

    /**
     * The no-argument primary constructor lets the framework instantiate the fragment. Callers use
     * this one, which sets the delegated properties before the dialog is shown.
     */
    constructor(
        requestKey: String,
        showGenerateCoupon: Boolean,
        showUploadCoupon: Boolean
    ) : this() {
        this.requestKey = requestKey
        this.showGenerateCoupon = showGenerateCoupon
        this.showUploadCoupon = showUploadCoupon
    }

    override fun getContainerId(): Int = R.id.parent

    override fun getTitle(): String = getString(R.string.choose_action)

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override fun initViews() {
        super.initViews()
        binding.llSave.setOnClickListener(::onSaveClick)
        binding.llUpload.setOnClickListener(::onLoadClick)
        binding.llGenerate.setOnClickListener(::onGenerateClick)
        binding.llGenerate.visibility = if (showGenerateCoupon) View.VISIBLE else View.GONE
        // The save and upload rows both follow showUploadCoupon, so they always show or hide
        // together.
        binding.llUpload.visibility = if (showUploadCoupon) View.VISIBLE else View.GONE
        binding.llSave.visibility = if (showUploadCoupon) View.VISIBLE else View.GONE
    }

    private fun onSaveClick(view: View) {
        sendResultAndDismiss(Result.SAVE)
    }

    private fun onLoadClick(view: View) {
        sendResultAndDismiss(Result.LOAD)
    }

    private fun onGenerateClick(view: View) {
        sendResultAndDismiss(Result.GENERATE)
    }

    private fun sendResultAndDismiss(result: Result) {
        // Only a listener registered with the same request key receives this bundle.
        setFragmentResult(requestKey, bundleOf(RESULT_ACTION to result))
        dismiss()
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "EXTRA_REQUEST_KEY"

        private const val SHOW_GENERATE_COUPON = "SHOW_GENERATE_COUPON"

        private const val SHOW_UPLOAD_COUPON = "SHOW_UPLOAD_COUPON"

        /**
         * Public so the result listener can read the chosen Result from the bundle.
         */
        const val RESULT_ACTION = "RESULT_ACTION"
    }
}
