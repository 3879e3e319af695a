/*
 * View binding for the related-games screen. bind looks up the progress include, its progress bar
 * and the games list by id under a FrameLayout root and keeps them as fields.
 */
package com.example.impl.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.related.impl.R

class FragmentRelatedGamesBinding private constructor(
    private val rootView: FrameLayout,
    val progress: ProgressIncludeBinding,
    val rvRelatedGames: RecyclerView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** The screen's progress, an include of its own. */
    class ProgressIncludeBinding(private val rootView: FrameLayout, val progress: ProgressBar) : ViewBinding {
        override fun getRoot(): FrameLayout = rootView
    }

    companion object {
        /**
         * The cast throws unless the root is a FrameLayout. The include's bar is searched from the
         * screen's root, not from the include.
         */
        fun bind(view: View): FragmentRelatedGamesBinding = FragmentRelatedGamesBinding(
            view as FrameLayout,
            ProgressIncludeBinding(view.findViewById(R.id.progressInclude), view.findViewById(R.id.progress)),
            view.findViewById(R.id.rvRelatedGames),
        )
    }
}
