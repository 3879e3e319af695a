package com.melvorix.ui_core.utils.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs [onStart] when an animation starts (after its start delay) and [onEnd] when it ends. */
class AnimatorHelper(
    private val onStart: () -> Unit = {},
    private val onEnd: () -> Unit = {},
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = onStart()

    override fun onAnimationEnd(animation: Animator) = onEnd()
}
