package com.melvorix.onexgames.features.stepbystep.common.views

import android.animation.Animator
import android.view.View

/** Makes the animation a step-by-step game plays on a view; each game of the family moves its pictures its own way. */
fun interface AnimationProvider {
    fun create(view: View): Animator
}
