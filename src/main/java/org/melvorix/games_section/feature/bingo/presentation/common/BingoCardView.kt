/*
 * Card view showing bingo text, an action button with a debounced click, and a countdown timer.
 * Callers set text and click through init, then pass a target date to setTime, which by default
 * hides the timer and its label when it finishes.
 */
package org.melvorix.games_section.feature.bingo.presentation.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import databinding.BingoCardBinding
import java.util.Date
import org.melvorix.ui_common.utils.setDebouncedClick

class BingoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view on first access; NONE skips locking, so use it only from
     * the UI thread.
     */
    private val binding: BingoCardBinding by lazy(LazyThreadSafetyMode.NONE) {
        BingoCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun countdown() {
        binding.timerLast.onFinished({
            // isInvisible keeps the views' layout space, so the card does not resize when the
            // timer ends.
            binding.timerLast.isInvisible = true
            binding.tvLast.isInvisible = true
        }, false)
    }

    fun init(bingoText: String, onActionClick: () -> Unit) {
        binding.tvBingoText.text = bingoText
        binding.cardAction.setDebouncedClick { onActionClick() }
    }

    fun setActionText(actionText: String) {
        binding.tvActionText.text = actionText
    }

    fun setTime(date: Date, hideLast: Boolean = true) {
        binding.timerLast.setTime(date)
        if (hideLast) countdown()
    }
}
