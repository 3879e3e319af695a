/*
 * Wraps an already inflated view and looks up its toolbar, list, error text and progress by id. It
 * offers no inflate, so the caller supplies the root.
 */
package com.drarorix.slot.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drarorix.slot.R

class FragmentAvailableGamesPublisherBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val recyclerView: RecyclerView,
    val errorView: TextView,
    val progress: ViewBinding,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): FragmentAvailableGamesPublisherBinding {
            // The progress view is exposed as a ViewBinding whose root is just that view, found by
            // R.id.progress.
            val progress = view.findViewById<View>(R.id.progress)
            return FragmentAvailableGamesPublisherBinding(
                view,
                view.findViewById(R.id.toolbar),
                view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.errorView),
                ViewBinding { progress },
            )
        }
    }
}
