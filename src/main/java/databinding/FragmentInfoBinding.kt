/*
 * Gives typed access to the list and the Material toolbar of the fragment_info layout. inflate
 * creates the tree and delegates to bind, which also accepts views inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import org.melvorix.client.R

/** Binding of layout `fragment_info`. */
class FragmentInfoBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInfoBinding {
            // Inflating unattached keeps root as the layout's own view for bind's LinearLayout
            // cast. The manual addView below attaches it only when a parent exists.
            val root = inflater.inflate(R.layout.fragment_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentInfoBinding = FragmentInfoBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.recyclerView),
            rootView.findViewById(R.id.toolbar),
        )
    }
}
