/*
 * Binds the update download dialog's layout to typed fields: inflate builds the view tree from
 * download_dialog_view and hands it to bind, which looks up each child by id once and keeps it, so
 * callers read fields instead of calling findViewById again. The layout's root must be a
 * FrameLayout, since bind casts the view it gets to one.
 */
package org.melvorix.appupdate.impl.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.appupdate.impl.R

class DownloadDialogViewBinding private constructor(
    private val rootView: FrameLayout,
    val backgroundImage: ImageView,
    val highLightImage: ImageView,
    val btnInfo: ImageView,
    val titleAppTv: TextView,
    val message: TextView,
    val errorMessage: TextView,
    val progressContainer: LinearLayout,
    val updateAppProgressBar: ProgressBar,
    val progressTv: TextView,
    val btnUpdateContainer: LinearLayout,
    val btnUpdateNow: Button,
    val btnProgress: ProgressBar,
    val btnUpdateLater: Button,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        /**
         * There is no parent here, so the root stays detached and the layout_ attributes of the
         * XML root are not turned into layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DownloadDialogViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DownloadDialogViewBinding {
            // The inflater is always told not to attach, and attaching is done on the next line.
            // With a non-null parent the root still gets that parent's layout params. With a null
            // parent the flag is ignored and the view stays detached.
            val root = inflater.inflate(R.layout.download_dialog_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The view must be the layout's FrameLayout root, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): DownloadDialogViewBinding = DownloadDialogViewBinding(
            view as FrameLayout,
            view.findViewById(R.id.backgroundImage),
            view.findViewById(R.id.highLightImage),
            view.findViewById(R.id.btnInfo),
            view.findViewById(R.id.titleAppTv),
            view.findViewById(R.id.message),
            view.findViewById(R.id.errorMessage),
            view.findViewById(R.id.progressContainer),
            view.findViewById(R.id.updateAppProgressBar),
            view.findViewById(R.id.progressTv),
            view.findViewById(R.id.btnUpdateContainer),
            view.findViewById(R.id.btnUpdateNow),
            view.findViewById(R.id.btnProgress),
            view.findViewById(R.id.btnUpdateLater),
        )
    }
}
