/*
 * Inflates the chooser's sheet layout without a parent and keeps its root and the RecyclerView
 * found by id.
 */
package org.melvorix.feed.results.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** The views of bottom_sheet_choose_results_type that the results type chooser reads. */
class BottomSheetChooseResultsTypeBinding private constructor(
    private val rootView: LinearLayout,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): BottomSheetChooseResultsTypeBinding {
            // With no parent the root is left unattached and its own layout params are not
            // applied; the root must be a LinearLayout or the cast throws.
            val root = inflater.inflate(R.layout.bottom_sheet_choose_results_type, null, false) as LinearLayout
            return BottomSheetChooseResultsTypeBinding(root, root.findViewById(R.id.recyclerView))
        }
    }
}
