/*
 * Inflates `item_feeds_champ_single` and keeps its root as a [CellLayout] along with the picture,
 * title and multi-select cells, which property initializers find once when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.uikit.components.cells.CellLayout
import org.melvorix.uikit.components.cells.CellMultiSelectView
import org.melvorix.uikit.components.cells.CellPictureView
import org.melvorix.uikit.components.cells.CellTitleView

/** Binding of layout `item_feeds_champ_single`: a champ's row, its picture with its badge, its title, its count, star and check box. */
class ItemFeedsChampSingleBinding private constructor(val rootView: CellLayout) : ViewBinding {
    /**
     * Initializers run in order as the constructor runs, so each id must already be under
     * [rootView]; findViewById yields null otherwise.
     */
    val imageView: CellPictureView = rootView.findViewById(R.id.imageView)
    val titleView: CellTitleView = rootView.findViewById(R.id.titleView)
    val multiSelectView: CellMultiSelectView = rootView.findViewById(R.id.multiSelectView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The view is added to [parent] before the cast to [CellLayout], which throws if the
         * layout's root is another type.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = ItemFeedsChampSingleBinding(
            inflater.inflate(R.layout.item_feeds_champ_single, parent, false).also { if (attachToParent) parent?.addView(it) } as CellLayout,
        )
    }
}
