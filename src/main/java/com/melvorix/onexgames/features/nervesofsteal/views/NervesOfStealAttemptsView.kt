package com.melvorix.onexgames.features.nervesofsteal.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import resources.StringRes

/** The cells the player may still open in this round; empty between rounds. */
class NervesOfStealAttemptsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun init() {
        reset()
    }

    fun updateAttempts(count: Int) {
        text = context.getString(StringRes.nerves_of_steal_attempts, count)
    }

    fun reset() {
        text = ""
    }
}
