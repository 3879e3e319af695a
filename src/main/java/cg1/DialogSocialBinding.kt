/*
 * Holds the views of the social dialog's layout, found once by id so callers reach them as fields.
 * inflate builds the layout and hands it to bind, which wraps a view that is already inflated.
 */
package cg1

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.registration.R

/** Binding of layout `dialog_social`. */
class DialogSocialBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val grQr: LinearLayout,
    @JvmField val qrText: TextView,
    @JvmField val btnQr: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * Inflated with no parent and not attached, so the root's layout attributes are dropped,
         * and the container that shows it decides its size.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogSocialBinding =
            bind(inflater.inflate(R.layout.dialog_social, null, false))

        @JvmStatic
        fun bind(rootView: View): DialogSocialBinding = DialogSocialBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.recycler_view),
            rootView.findViewById(R.id.gr_qr),
            rootView.findViewById(R.id.qr_text),
            rootView.findViewById(R.id.btn_qr),
        )
    }
}
