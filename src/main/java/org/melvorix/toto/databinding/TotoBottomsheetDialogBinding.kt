/*
 * Gives the toto bottom sheet typed access to its root LinearLayout and the rvContent list. Build
 * it with inflate or bind, since the constructor is private.
 */
package org.melvorix.toto.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.toto.R

/** Binding of layout `toto_bottomsheet_dialog`. */
class TotoBottomsheetDialogBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val rvContent: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): TotoBottomsheetDialogBinding =
            bind(inflater.inflate(R.layout.toto_bottomsheet_dialog, null, false))

        /**
         * Casts the root to LinearLayout, which throws ClassCastException if the layout's root is
         * another view type.
         */
        @JvmStatic
        fun bind(rootView: View): TotoBottomsheetDialogBinding =
            TotoBottomsheetDialogBinding(rootView as LinearLayout, rootView.findViewById(R.id.rvContent))
    }
}
