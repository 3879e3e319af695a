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

/** Binding of layout `item_feeds_champ_sub`: a sub-champ's row under its champ, its picture with its badge, its title, its count, star and check box. */
class ItemFeedsChampSubBinding private constructor(val rootView: CellLayout) : ViewBinding {
    val imageView: CellPictureView = rootView.findViewById(R.id.imageView)
    val titleView: CellTitleView = rootView.findViewById(R.id.titleView)
    val multiSelectView: CellMultiSelectView = rootView.findViewById(R.id.multiSelectView)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = ItemFeedsChampSubBinding(
            inflater.inflate(R.layout.item_feeds_champ_sub, parent, false).also { if (attachToParent) parent?.addView(it) } as CellLayout,
        )
    }
}
