package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `resident_person`, merged into its [ViewGroup] parent: the resident's picture. */
class ResidentPersonBinding private constructor(
    private val rootView: View,
    @JvmField val personImageView: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /** The layout is a merge, so it is always attached to [parent]; [attachToParent] is taken for the binding's usual form. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ResidentPersonBinding {
            inflater.inflate(R.layout.resident_person, parent)
            return ResidentPersonBinding(parent, parent.findViewById(R.id.person_image_view))
        }
    }
}
