/*
 * Inflates layout activity_memories_game itself and then binds its views, with the game area bound
 * as a nested ViewMemoriesGameBinding.
 */
package com.melvorix.onexgames.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R

/** Binding of layout `activity_memories_game`. */
class ActivityMemoriesGameBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundIv: ImageView,
    @JvmField val gameView: ViewMemoriesGameBinding,
    @JvmField val blockScreenView: View,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMemoriesGameBinding {
            // The layout is inflated with no parent, so the root's layout_ attributes are not
            // applied and the view is attached nowhere until the caller adds it. The cast throws
            // ClassCastException when the root is not a FrameLayout.
            val root = inflater.inflate(R.layout.activity_memories_game, null, false) as FrameLayout
            return ActivityMemoriesGameBinding(
                root,
                root.findViewById(R.id.backgroundIv),
                ViewMemoriesGameBinding.bind(root.findViewById(R.id.gameView)),
                root.findViewById(R.id.blockScreenView),
                root.findViewById(R.id.progress),
            )
        }
    }
}
