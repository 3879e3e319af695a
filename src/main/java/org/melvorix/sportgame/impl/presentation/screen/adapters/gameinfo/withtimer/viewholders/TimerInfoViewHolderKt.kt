/*
 * Builds a delegate for a timer info item that sets the score, teams and time left on a full bind.
 * With payloads, it updates only the score or the time left through bindTimerPayload. The score's
 * layout direction is forced to left-to-right unless the team text starts with a right-to-left
 * character.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.TimerInfoBinding
import models.GameInfoItem
import models.TimerInfoItem
import models.TimerPayload
import org.melvorix.ui_common.utils.bindWithListPayloads
import org.melvorix.ui_common.utils.setText

fun timeInfoDelegate() = adapterDelegateViewBinding<TimerInfoItem, GameInfoItem, TimerInfoBinding>(
    { inflater, root -> TimerInfoBinding.inflate(inflater, root, false) }
) {
    bindWithListPayloads(
        {
            with(binding) {
                // Only the first character of the team text is checked, so mixed text follows its
                // leading script.
                if (!item.teams.getText(context).toString().isRtlText()) {
                    tvMatchScore.layoutDirection = View.LAYOUT_DIRECTION_LTR
                } else {
                    tvMatchScore.layoutDirection = View.LAYOUT_DIRECTION_INHERIT
                }
                tvMatchScore.setText(item.matchScore)
                tvTeams.setText(item.teams)
                tvTimeLeft.setText(item.timeLeft)
            }
        },
        { payloads ->
            payloads.filterIsInstance<TimerPayload>()
                .forEach { payload -> bindTimerPayload(payload) }
        }
    )
}

fun AdapterDelegateViewBindingViewHolder<TimerInfoItem, TimerInfoBinding>.bindTimerPayload(payload: TimerPayload) {
    when (payload) {
        is TimerPayload.MatchScore -> binding.tvMatchScore.setText(payload.value)
        is TimerPayload.TimeLeft -> binding.tvTimeLeft.setText(payload.value)
    }
}

fun String.isRtlText(): Boolean {
    // An empty string counts as not right-to-left, so the score keeps the left-to-right direction.
    val first = firstOrNull() ?: return false
    return ('\u0590' <= first && first < '\u0700') // Hebrew/Arabic Unicode block
}
