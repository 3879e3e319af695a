/*
 * Inflates a message panel with a close button into this FrameLayout and lets the host show it
 * with text or hide it, animating the change inside a given container; a close tap only reports
 * through a callback.
 */
package org.melvorix.games_section.feature.bingo.presentation.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import org.melvorix.games_section.feature.bingo.databinding.ViewBingoInfoBinding

class BingoInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding: ViewBingoInfoBinding = ViewBingoInfoBinding.inflate(LayoutInflater.from(context), this)
    var onCloseClickListener: (() -> Unit)? = null

    init {
        // The view does not hide itself here: the owner must call hide, and a tap does nothing
        // when no listener is set.
        binding.btnClose.setOnClickListener {
            onCloseClickListener?.invoke()
        }
    }

    fun show(
        message: String,
        container: ViewGroup,
    ) {
        // The transition starts before the text and visibility change, so both are animated within
        // the container.
        TransitionManager.beginDelayedTransition(container)
        binding.tvMessage.text = message
        isVisible = true
    }

    fun hide(container: ViewGroup) {
        TransitionManager.beginDelayedTransition(container)
        isVisible = false
    }
}
