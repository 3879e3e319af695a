/*
 * Holds the title view of one inflated `header_item` layout, found once at creation.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `header_item`. */
class HeaderItemBinding private constructor(
    private val rootView: View,
    @JvmField val tvTitle: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HeaderItemBinding {
            // Inflating with attach off returns the layout's own root while [parent] still
            // supplies its layout params.
            val root = inflater.inflate(R.layout.header_item, parent, false)
            // Adding it by hand keeps that root as the binding's root even after it joins
            // [parent].
            if (attachToParent) parent?.addView(root)
            return HeaderItemBinding(
                root,
                root.findViewById(R.id.tvTitle),
            )
        }
    }
}
