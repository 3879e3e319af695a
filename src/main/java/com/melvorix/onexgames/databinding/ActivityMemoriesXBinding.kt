/*
 * Wraps the inflated activity_memories_x view tree: bind casts the root to FrameLayout and looks
 * up the background image, the MemoryPickerView and the progress bar once, so callers read fields
 * instead of repeating findViewById.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.promo.memories.views.MemoryPickerView

/** Binding of layout `activity_memories_x`. */
class ActivityMemoriesXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundIv: ImageView,
    @JvmField val memoriesView: MemoryPickerView,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Throws ClassCastException if the root is not a FrameLayout; each child's type is taken
         * from the matching constructor parameter.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityMemoriesXBinding = ActivityMemoriesXBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundIv),
            rootView.findViewById(R.id.memoriesView),
            rootView.findViewById(R.id.progress),
        )
    }
}
