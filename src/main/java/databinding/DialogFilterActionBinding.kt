/*
 * Binds the reset text and the two row texts of the dialog_filter_action layout, whose root must
 * be a LinearLayout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `dialog_filter_action`. */
class DialogFilterActionBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvReset: TextView,
    @JvmField val tvRowOne: TextView,
    @JvmField val tvRowTwo: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * Inflating with no parent drops the root's XML layout params, so whatever container later
         * hosts the view decides its size.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogFilterActionBinding =
            bind(inflater.inflate(R.layout.dialog_filter_action, null, false))

        /**
         * The cast throws ClassCastException if the root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(rootView: View): DialogFilterActionBinding = DialogFilterActionBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.tvReset),
            rootView.findViewById(R.id.tvRowOne),
            rootView.findViewById(R.id.tvRowTwo),
        )
    }
}
