/*
 * Fades the given line image out over 800 ms. It builds an alpha animator from 1 to 0 and stores
 * it in the shared ref, so whoever holds that ref sees the new animator. It then adds the animator
 * to the set and starts it.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class AnimationLinesAnimatorAction(
        private val disAppearanceAnimator: AnimatorSet,
        private val alphaAnimator: Ref.ObjectRef<ObjectAnimator>,
        private val view: ImageView,
        private val fragment: PandoraSlotsFragment
) : () -> Unit {
    override fun invoke() {
        disAppearanceAnimator.duration = 800
        alphaAnimator.element = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        disAppearanceAnimator.play(alphaAnimator.element)
        // The fragment's end-line callback runs before the fade starts, not when the fade
        // finishes.
        fragment.getEndLineAnimation().invoke()
        disAppearanceAnimator.start()
    }
}
