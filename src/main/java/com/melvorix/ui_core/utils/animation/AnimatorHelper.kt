package com.melvorix.ui_core.utils.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs [onStart] when an animation starts (after its start delay). */
class AnimatorHelper(private val onStart: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = onStart()
}
