/*
 * Binds the ua_check_verification_fragment layout: a progress bar, an image, a message block with
 * title and body, and a button block with four buttons. Unlike the form bindings, it can also
 * inflate its layout: inflate passes its arguments to LayoutInflater and runs bind on the result.
 */
package org.melvorix.identification.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.identification.R

class UaCheckVerificationFragmentBinding private constructor(
    private val rootView: LinearLayout,
    val progress: ProgressBar,
    val imageView: ImageView,
    val blockMessageLl: LinearLayout,
    val blockButtonLl: LinearLayout,
    val titleTv: TextView,
    val bodyTv: TextView,
    val identificationBtn: Button,
    val laterBtn: Button,
    val backBtn: Button,
    val sendEmailBtn: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * LayoutInflater.inflate returns the parent itself when attachToParent is true and parent
         * is non-null, so bind then casts and searches the parent; with false or a null parent it
         * returns the new layout's root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UaCheckVerificationFragmentBinding =
            bind(inflater.inflate(R.layout.ua_check_verification_fragment, parent, attachToParent))

        /**
         * The root must be a LinearLayout, and every id is searched beneath it.
         */
        fun bind(view: View): UaCheckVerificationFragmentBinding = UaCheckVerificationFragmentBinding(
            view as LinearLayout,
            view.findViewById(R.id.progress),
            view.findViewById(R.id.imageView),
            view.findViewById(R.id.blockMessageLl),
            view.findViewById(R.id.blockButtonLl),
            view.findViewById(R.id.titleTv),
            view.findViewById(R.id.bodyTv),
            view.findViewById(R.id.identificationBtn),
            view.findViewById(R.id.laterBtn),
            view.findViewById(R.id.backBtn),
            view.findViewById(R.id.sendEmailBtn),
        )
    }
}
