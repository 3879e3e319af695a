/*
 * Wraps one photo slot so that every upload form reaches its image, change icon, progress bar and
 * status text through the same fields. The form bindings call bind with each slot's root, and
 * lookups start there, so the same ids repeated in several slots each resolve inside their own
 * slot.
 */
package org.melvorix.identification.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.identification.R

/** One document's photo slot (layout photo_upload), included in the identification forms. */
class PhotoUploadBinding private constructor(
    private val rootView: LinearLayout,
    val makePhotoGroup: LinearLayout,
    val ivMakePhoto: ImageView,
    val layoutChangeUpload: LinearLayout,
    val ivDocumentPhoto: ImageView,
    val ivChange: ImageView,
    val pbPhoto: ProgressBar,
    val layoutPhotoStatus: LinearLayout,
    val tvPhotoStatus: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The passed view must be a LinearLayout, or the cast throws ClassCastException.
         */
        fun bind(view: View): PhotoUploadBinding = PhotoUploadBinding(
            view as LinearLayout,
            view.findViewById(R.id.makePhotoGroup),
            view.findViewById(R.id.ivMakePhoto),
            view.findViewById(R.id.layoutChangeUpload),
            view.findViewById(R.id.ivDocumentPhoto),
            view.findViewById(R.id.ivChange),
            view.findViewById(R.id.pbPhoto),
            view.findViewById(R.id.layoutPhotoStatus),
            view.findViewById(R.id.tvPhotoStatus),
        )
    }
}
