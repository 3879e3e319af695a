/*
 * Fills the bonus labels with texts prepared in advance. Once no attempts remain, it also asks the
 * fragment to show the final bonus result for winSum.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import android.widget.TextView
import com.melvorix.onexgames.databinding.PandoraSlotsActivityBinding

class AnimateBonusLevelAction (
    private val tvBonus: TextView,
    private val attemptsText: String,
    private val tvGameResultBonus: TextView,
    private val winText: String,
    private val attempts: Int,
    private val fragment: PandoraSlotsFragment,
    private val winSum: Float,
    private val safeBinding: PandoraSlotsActivityBinding
) : () -> Unit {
    override fun invoke() {
        tvBonus.text = attemptsText
        tvGameResultBonus.text = winText
        // With attempts at 2 or 1, only the two labels change; at 0, updateBonusResult also runs
        // with the binding.
        if (attempts == 0) {
            fragment.updateBonusResult(winSum, safeBinding)
        }
    }
}
