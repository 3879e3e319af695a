/*
 * Inflates the field_indicator layout from the registration module's resources and keeps its
 * frame, text and image views. Binding happens only through inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.registration.R

/** Binding of layout `field_indicator`. */
class FieldIndicatorBinding private constructor(
    private val rootView: View,
    @JvmField val indicator: FrameLayout,
    @JvmField val textView: TextView,
    @JvmField val imageView: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /**
         * parent is non-null here, so its layout params always apply to the new root. The text and
         * image lookups use the ids text_view and image_view, which differ from the field names.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FieldIndicatorBinding {
            val root = inflater.inflate(R.layout.field_indicator, parent, false)
            if (attachToParent) parent.addView(root)
            return FieldIndicatorBinding(
                root,
                root.findViewById(R.id.indicator),
                root.findViewById(R.id.text_view),
                root.findViewById(R.id.image_view),
            )
        }
    }
}
