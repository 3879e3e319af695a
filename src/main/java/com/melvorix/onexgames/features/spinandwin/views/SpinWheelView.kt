package com.melvorix.onexgames.features.spinandwin.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import org.melvorix.spin_and_win.domain.model.SpinAndWinBetType

/**
 * The wheel: its sectors, one per kind of bet, turn a few rounds and stop at the one the server
 * drew. It tells when a spin starts (false) and when the round's last spin has stopped (true).
 */
class SpinWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var onEnd: (Boolean) -> Unit = {}

    fun setEndSpinWheel(onEnd: (Boolean) -> Unit) {
        this.onEnd = onEnd
    }

    fun spin(coefficient: Float, sectorIndex: Int) {
        val sectors = SpinAndWinBetType.values().count { !it.isEmpty }
        val stopAngle = FULL_TURNS * 360f + 360f * sectorIndex / sectors
        contentDescription = "x$coefficient"
        onEnd(false)
        animate().rotation(stopAngle).setDuration(SPIN_MILLIS).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animate().setListener(null)
                rotation = stopAngle % 360f
                onEnd(true)
            }
        }).start()
    }

    private companion object {
        const val FULL_TURNS = 4
        const val SPIN_MILLIS = 2000L
    }
}
