/*
 * Gives the UA document upload screen typed access to its views: four TextInputEditTextNew fields,
 * twelve photo slots each listed after a LinearLayout, save and send buttons, a placeholder block
 * and a progress bar. bind is the only way to build it. It casts the inflated root to FrameLayout,
 * finds each id beneath it and passes the views to the private constructor in parameter order.
 * Each photo slot is wrapped by PhotoUploadBinding.bind, so a slot's inner views are reached
 * through it, for example photoSelfie.ivMakePhoto.
 */
package org.melvorix.identification.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import org.melvorix.identification.R
import org.melvorix.ui_common.viewcomponents.layouts.linear.TextInputEditTextNew

/** The UA document upload form (layout fragment_ua_upload_docs). */
class FragmentUaUploadDocsBinding private constructor(
    private val rootView: FrameLayout,
    val toolbar: Toolbar,
    val mainLayout: LinearLayout,
    val lastName: TextInputEditTextNew,
    val firstName: TextInputEditTextNew,
    val birthDate: TextInputEditTextNew,
    val passport: TextInputEditTextNew,
    val passportLayout: LinearLayout,
    val photoPassport: PhotoUploadBinding,
    val passportRegistrationLayout: LinearLayout,
    val photoPassportRegistration: PhotoUploadBinding,
    val passportOtherFrontLayout: LinearLayout,
    val photoPassportOther: PhotoUploadBinding,
    val passportOtherRegistrationLayout: LinearLayout,
    val photoPassportRegistrationOther: PhotoUploadBinding,
    val selfieLayout: LinearLayout,
    val photoSelfie: PhotoUploadBinding,
    val idCardFrontLayout: LinearLayout,
    val photoIdCardFront: PhotoUploadBinding,
    val driverLicenseFrontLayout: LinearLayout,
    val photoDriverLicenseFront: PhotoUploadBinding,
    val residentCardFrontLayout: LinearLayout,
    val photoResidentCardFront: PhotoUploadBinding,
    val idCardBackLayout: LinearLayout,
    val photoIdCardBack: PhotoUploadBinding,
    val driverLicenseBackLayout: LinearLayout,
    val photoDriverLicenseBack: PhotoUploadBinding,
    val residentCardBackLayout: LinearLayout,
    val photoResidentCardBack: PhotoUploadBinding,
    val documentLayout: LinearLayout,
    val photoDocument: PhotoUploadBinding,
    val btnSave: Button,
    val btnSend: Button,
    val clPlaceholder: LinearLayout,
    val placeholderImage: ImageView,
    val placeholderTitle: TextView,
    val placeholderSubtitle: TextView,
    val btnPlaceholderTopUpAccount: Button,
    val sendEmailBtn: Button,
    val progress: ProgressBar,
) : ViewBinding {

    // Returns the same FrameLayout passed to bind; the narrowed return type spares callers a cast.
    override fun getRoot(): FrameLayout = rootView

    // Only bind is offered: the caller inflates fragment_ua_upload_docs itself and passes the
    // root, unlike UaCheckVerificationFragmentBinding, which can inflate its own layout.
    companion object {
        /**
         * A root that is not a FrameLayout throws ClassCastException at once. Argument order must
         * follow the constructor exactly; a swapped LinearLayout or PhotoUploadBinding still
         * compiles but pairs a layout with the wrong slot. Here the passport id names the
         * TextInputEditTextNew field and passportLayout the LinearLayout listed before
         * photoPassport; in the CUPIS binding, passport is a LinearLayout.
         */
        fun bind(view: View): FragmentUaUploadDocsBinding = FragmentUaUploadDocsBinding(
            view as FrameLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.mainLayout),
            view.findViewById(R.id.lastName),
            view.findViewById(R.id.firstName),
            view.findViewById(R.id.birthDate),
            view.findViewById(R.id.passport),
            view.findViewById(R.id.passportLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoPassport)),
            view.findViewById(R.id.passportRegistrationLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoPassportRegistration)),
            view.findViewById(R.id.passportOtherFrontLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoPassportOther)),
            view.findViewById(R.id.passportOtherRegistrationLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoPassportRegistrationOther)),
            view.findViewById(R.id.selfieLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoSelfie)),
            view.findViewById(R.id.idCardFrontLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoIdCardFront)),
            view.findViewById(R.id.driverLicenseFrontLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoDriverLicenseFront)),
            view.findViewById(R.id.residentCardFrontLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoResidentCardFront)),
            view.findViewById(R.id.idCardBackLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoIdCardBack)),
            view.findViewById(R.id.driverLicenseBackLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoDriverLicenseBack)),
            view.findViewById(R.id.residentCardBackLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoResidentCardBack)),
            view.findViewById(R.id.documentLayout),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoDocument)),
            view.findViewById(R.id.btnSave),
            view.findViewById(R.id.btnSend),
            view.findViewById(R.id.clPlaceholder),
            view.findViewById(R.id.placeholderImage),
            view.findViewById(R.id.placeholderTitle),
            view.findViewById(R.id.placeholderSubtitle),
            view.findViewById(R.id.btnPlaceholderTopUpAccount),
            view.findViewById(R.id.sendEmailBtn),
            view.findViewById(R.id.progress),
        )
    }
}
