package com.melvorix.onexgames.features.durak.common

import android.os.Handler
import android.os.Looper
import com.melvorix.onexgames.features.durak.DurakView

/**
 * Plays the table's steps one after another, each after its own pause, so the cards of one move
 * land in turn. Steps added while it plays join the end; the view hears when the last is done.
 */
class AnimationQueue {

    private val handler = Handler(Looper.getMainLooper())
    private val actions = ArrayDeque<DelayedAction>()
    private var busy = false

    fun add(action: DelayedAction) {
        actions.addLast(action)
    }

    fun isBusy(): Boolean = busy

    fun run(view: DurakView) = runWithDelay(view, 0)

    fun runWithDelay(view: DurakView, delay: Int) {
        if (busy) return
        busy = true
        handler.postDelayed({ next(view) }, delay.toLong())
    }

    /** The steps not played yet are dropped; the view sets its own controls after. */
    fun stop(view: DurakView) {
        handler.removeCallbacksAndMessages(null)
        actions.clear()
        busy = false
    }

    private fun next(view: DurakView) {
        val action = actions.removeFirstOrNull()
        if (action == null) {
            busy = false
            view.onAnimationsFinished()
            return
        }
        handler.postDelayed({
            action.perform()
            next(view)
        }, action.delay.toLong())
    }
}
