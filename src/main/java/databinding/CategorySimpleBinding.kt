/*
 * Gives typed access to the icon, title and subtitle views of the category_simple layout. There is
 * no bind method, so instances come only from inflate, which builds the tree and looks up the
 * three children together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `category_simple`. */
class CategorySimpleBinding private constructor(
    private val rootView: View,
    @JvmField val ivIcon: ImageView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvSubtitle: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /**
         * root is kept as a plain View with no cast, so any root view type is accepted;
         * attachToParent only adds the view when parent is not null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CategorySimpleBinding {
            val root = inflater.inflate(R.layout.category_simple, parent, false)
            if (attachToParent) parent?.addView(root)
            return CategorySimpleBinding(
                root,
                root.findViewById(R.id.ivIcon),
                root.findViewById(R.id.tvTitle),
                root.findViewById(R.id.tvSubtitle),
            )
        }
    }
}
