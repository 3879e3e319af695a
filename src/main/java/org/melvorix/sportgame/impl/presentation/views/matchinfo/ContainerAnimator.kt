package org.melvorix.sportgame.impl.presentation.views.matchinfo

import android.animation.ValueAnimator

/**
 * Drives the header between its two forms as the betting list scrolls: [collapseBy] and
 * [expandBy] follow the finger, the complete calls settle it at one end. The position is a
 * fraction, 0 with the info cards open and 1 with only the compressed card left.
 */
class ContainerAnimator(private var state: AnimatorState) {

    private var fraction = if (state.compressedContainer.compress) 1f else 0f
    private var collapsing = false
    private var expanding = false
    private var settleAnimator: ValueAnimator? = null

    fun updateState(newState: AnimatorState) {
        settleAnimator?.cancel()
        state = newState
        fraction = if (newState.compressedContainer.compress) 1f else 0f
        collapsing = false
        expanding = false
    }

    fun isCollapsing(): Boolean = collapsing

    fun setCollapsing(value: Boolean) {
        collapsing = value
    }

    fun isExpanding(): Boolean = expanding

    /** Only the information tab collapses: the broadcast tab keeps its full height. */
    fun collapseBy(distance: Int) {
        if (!state.compressedContainer.isInformationTabSelected() || fraction >= 1f) return
        collapsing = true
        moveTo(fraction + distance.toFloat() / state.infoCardsInitialHeight.coerceAtLeast(1))
    }

    fun expandBy(distance: Int) {
        if (!state.compressedContainer.isInformationTabSelected() || fraction <= 0f) return
        expanding = true
        moveTo(fraction - distance.toFloat() / state.infoCardsInitialHeight.coerceAtLeast(1))
    }

    fun completeCollapse(animated: Boolean) {
        collapsing = false
        state.compressedContainer.compress = true
        settle(1f, animated)
    }

    fun completeExpand() {
        expanding = false
        state.compressedContainer.compress = false
        settle(0f, true)
    }

    /** The tabs stay unclickable while the header moves on its own, so a tap cannot cut in. */
    private fun settle(target: Float, animated: Boolean) {
        settleAnimator?.cancel()
        if (!animated) {
            moveTo(target)
            return
        }
        val container = state.compressedContainer
        container.setupDisableWhenAnim(true)
        settleAnimator = ValueAnimator.ofFloat(fraction, target).apply {
            duration = SETTLE_DURATION_MS
            addUpdateListener { moveTo(it.animatedValue as Float) }
            doOnEnd { container.setupDisableWhenAnim(false) }
            start()
        }
    }

    private fun moveTo(value: Float) {
        fraction = value.coerceIn(0f, 1f)
        val container = state.compressedContainer
        container.setCardsHeight(lerp(state.infoCardsInitialHeight, 0, fraction))
        container.setCompressedCardHeight(lerp(0, state.compressedCardInitialHeight, fraction))
        container.setCardsAlpha(1f - fraction * (1f - state.cardMinimumAlpha))
        container.setCompressedCardAlpha(
            state.compressedCardMinimumAlpha + fraction * (1f - state.compressedCardMinimumAlpha)
        )
    }

    private fun lerp(from: Int, to: Int, fraction: Float): Int = (from + (to - from) * fraction).toInt()

    private fun ValueAnimator.doOnEnd(action: () -> Unit) = addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) = action()
    })

    private companion object {
        const val SETTLE_DURATION_MS = 200L
    }
}
