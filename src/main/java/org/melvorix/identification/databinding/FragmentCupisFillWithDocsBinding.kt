/*
 * Holds typed references to the views of the fragment_cupis_fill_with_docs form, so screen code
 * reaches each view by field instead of looking it up by id again. bind takes a view that is
 * already inflated and whose root is a FrameLayout. It finds each id once and passes the results,
 * in order, to the private constructor. The eight photo slots are not plain views: each one is
 * wrapped by PhotoUploadBinding.bind. Every field is a val, so nothing in the binding changes
 * after bind.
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
import com.google.android.material.textfield.TextInputLayout
import org.melvorix.identification.R

/** The CUPIS identification form (layout fragment_cupis_fill_with_docs). */
class FragmentCupisFillWithDocsBinding private constructor(
    private val rootView: FrameLayout,
    val toolbar: Toolbar,
    val mainLayout: LinearLayout,
    val surname: TextInputLayout,
    val name: TextInputLayout,
    val dadsName: TextInputLayout,
    val tilBirthDate: TextInputLayout,
    val birthPlace: TextInputLayout,
    val tilPassport: TextInputLayout,
    val series: TextInputLayout,
    val number: TextInputLayout,
    val tilIssuedDate: TextInputLayout,
    val whoPassportWasIssued: TextInputLayout,
    val passportIssuedCode: TextInputLayout,
    val addressOfRegistration: TextInputLayout,
    val region: TextInputLayout,
    val city: TextInputLayout,
    val valueInn: TextInputLayout,
    val valueSNILS: TextInputLayout,
    val passport: LinearLayout,
    val photoPassport: PhotoUploadBinding,
    val passportRegistration: LinearLayout,
    val photoPassportRegistration: PhotoUploadBinding,
    val partnerDocType: LinearLayout,
    val photoDocument: PhotoUploadBinding,
    val selfie: LinearLayout,
    val photoPassportSelfie: PhotoUploadBinding,
    val snils: LinearLayout,
    val photoSnils: PhotoUploadBinding,
    val inn: LinearLayout,
    val photoInn: PhotoUploadBinding,
    val cardFront: LinearLayout,
    val photoIdCardFront: PhotoUploadBinding,
    val cardBack: LinearLayout,
    val photoIdCardBack: PhotoUploadBinding,
    val btnSave: Button,
    val btnSend: Button,
    val clPlaceholder: LinearLayout,
    val statusIcon: ImageView,
    val title: TextView,
    val description: TextView,
    val btnPlaceholderSend: Button,
    val progress: ProgressBar,
) : ViewBinding {

    // Narrows ViewBinding's View return type to FrameLayout, the same object bind cast the passed
    // view to, so callers can use FrameLayout methods without a cast.
    override fun getRoot(): FrameLayout = rootView

    // The constructor is private and this companion offers only bind, so every instance comes from
    // a view that other code has already inflated.
    companion object {
        /**
         * A root that is not a FrameLayout throws ClassCastException at the first argument.
         * Arguments are positional and must keep the constructor's order; neighbours share types
         * (LinearLayout, TextInputLayout, Button), so a swap still compiles and binds the wrong
         * view. Each photo id must name a LinearLayout, since PhotoUploadBinding.bind casts it.
         * The slot's inner ids are then searched only under that slot, so ids repeated across
         * documents resolve to that document's views.
         */
        fun bind(view: View): FragmentCupisFillWithDocsBinding = FragmentCupisFillWithDocsBinding(
            view as FrameLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.mainLayout),
            view.findViewById(R.id.surname),
            view.findViewById(R.id.name),
            view.findViewById(R.id.dadsName),
            view.findViewById(R.id.tilBirthDate),
            view.findViewById(R.id.birthPlace),
            view.findViewById(R.id.tilPassport),
            view.findViewById(R.id.series),
            view.findViewById(R.id.number),
            view.findViewById(R.id.tilIssuedDate),
            view.findViewById(R.id.whoPassportWasIssued),
            view.findViewById(R.id.passportIssuedCode),
            view.findViewById(R.id.addressOfRegistration),
            view.findViewById(R.id.region),
            view.findViewById(R.id.city),
            view.findViewById(R.id.valueInn),
            view.findViewById(R.id.valueSNILS),
            view.findViewById(R.id.passport),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoPassport)),
            view.findViewById(R.id.passportRegistration),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoPassportRegistration)),
            view.findViewById(R.id.partnerDocType),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoDocument)),
            view.findViewById(R.id.selfie),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoPassportSelfie)),
            view.findViewById(R.id.snils),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoSnils)),
            view.findViewById(R.id.inn),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoInn)),
            view.findViewById(R.id.cardFront),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoIdCardFront)),
            view.findViewById(R.id.cardBack),
            PhotoUploadBinding.bind(view.findViewById(R.id.photoIdCardBack)),
            view.findViewById(R.id.btnSave),
            view.findViewById(R.id.btnSend),
            view.findViewById(R.id.clPlaceholder),
            view.findViewById(R.id.statusIcon),
            view.findViewById(R.id.title),
            view.findViewById(R.id.description),
            view.findViewById(R.id.btnPlaceholderSend),
            view.findViewById(R.id.progress),
        )
    }
}
