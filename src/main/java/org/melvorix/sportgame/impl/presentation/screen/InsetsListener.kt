/*
 * Applies the top system bar inset to the game screen's toolbar and cards container, then either
 * consumes the insets or passes them on.
 */
package org.melvorix.sportgame.impl.presentation.screen

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import org.melvorix.ui_common.utils.updateOffsets

class InsetsListener(
    private val consumeInsets: Boolean,
    private val fragment: GameScreenFragment,
    private val cardsTopOffset: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Offset the toolbar and the cards by the top system bar inset
        val systemWindowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        fragment.viewBinding.toolbar.updateOffsets(top = systemWindowInsets.top)
        // For example, a top inset of 24 with cardsTopOffset 16 gives the cards container an
        // offset of 40.
        fragment.viewBinding.cardsView.cardsContainer.updateOffsets(top = systemWindowInsets.top + cardsTopOffset)

        // CONSUMED keeps the insets from reaching child views; otherwise they propagate as
        // received.
        return when {
            consumeInsets -> WindowInsetsCompat.CONSUMED
            else -> insets
        }
    }
}
