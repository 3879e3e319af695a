/*
 * Binds the sub-menu dialog layout: a LinearLayout root holding the RecyclerView list.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `sub_menu_dialog`. */
class SubMenuDialogBinding private constructor(
    private val rootView: LinearLayout,
    val list: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so layout attributes on the root have no parent to build params
         * from.
         */
        fun inflate(inflater: LayoutInflater): SubMenuDialogBinding =
            bind(inflater.inflate(R.layout.sub_menu_dialog, null, false))

        /**
         * Casts view to LinearLayout and throws if the root is of another type.
         */
        fun bind(view: View): SubMenuDialogBinding =
            SubMenuDialogBinding(view as LinearLayout, view.findViewById(R.id.list))
    }
}
