/*
 * Wraps one inflated game row of a bracket cell, looking up its two player images, two names,
 * score and date once, while the binding is built. The constructor is private, so the companion's
 * inflate is the only way to build one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `stage_net_bottom_sheet_item`: one game of a bracket cell. */
class StageNetBottomSheetItemBinding private constructor(private val root: View) : ViewBinding {
    val firstPlayerImage: ImageView = root.findViewById(R.id.firstPlayerImage)
    val secondPlayerImage: ImageView = root.findViewById(R.id.secondPlayerImage)
    val firstPlayerName: TextView = root.findViewById(R.id.firstPlayerName)
    val secondPlayerName: TextView = root.findViewById(R.id.secondPlayerName)
    val tvScore: TextView = root.findViewById(R.id.tvScore)
    val tvDate: TextView = root.findViewById(R.id.tvDate)

    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates with attachToRoot false so the layout params come from parent without adding
         * the view, then adds it by hand only when attachToParent is true; a null parent leaves
         * the view detached either way.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            StageNetBottomSheetItemBinding(
                inflater.inflate(R.layout.stage_net_bottom_sheet_item, parent, false).also { if (attachToParent) parent?.addView(it) }
            )
    }
}
