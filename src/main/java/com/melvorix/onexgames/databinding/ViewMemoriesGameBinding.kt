/*
 * Binds the memories game view, a LinearLayout root holding a title text and the MemoryBoardView.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.promo.memories.views.MemoryBoardView

/** Binding of layout `view_memories_game`, included in the game's activity as `gameView`. */
class ViewMemoriesGameBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val board: MemoryBoardView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The field names differ from the ids: title comes from memoriesTitle and board from
         * memoriesBoard. The root must be a LinearLayout, not a FrameLayout as in the activity
         * bindings.
         */
        @JvmStatic
        fun bind(rootView: View): ViewMemoriesGameBinding = ViewMemoriesGameBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.memoriesTitle),
            rootView.findViewById(R.id.memoriesBoard),
        )
    }
}
