/*
 * Gives typed access to the ball layout, whose root is itself the ball's ImageView.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `ball`. */
class BallBinding private constructor(
    private val rootView: ImageView,
    @JvmField val image: ImageView,
) : ViewBinding {

    override fun getRoot(): ImageView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BallBinding {
            val root = inflater.inflate(R.layout.ball, parent, false) as ImageView
            if (attachToParent) parent?.addView(root)
            // Root and image are the same view, because the layout's root is the ImageView. The
            // cast above fails if the root stops being one.
            return BallBinding(root, root)
        }
    }
}
