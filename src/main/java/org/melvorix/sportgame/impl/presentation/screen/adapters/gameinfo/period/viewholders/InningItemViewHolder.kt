/*
 * Builds the adapter delegate for inning rows: each view holder gets two endless rotation
 * animators, one per team icon, and every bind turns an InningState into the matching visibility
 * and animation. A full bind reads the state from the bound item, while a payload bind reads it
 * from each InningPayload. Both animators are created once per view holder and reused on every
 * later bind. As a result, at most one team icon is visible and spinning at a time.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.period.viewholders

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.InningItemBinding
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.period.models.InningState
import org.melvorix.ui_common.utils.bindWithListPayloads
import uimodel.DelegateItem
import uimodel.InningPayload
import uimodel.InningUiModel

/**
 * Each branch sets both icons and both animators, so the result depends only on the given state
 * and not on what an earlier bind left behind.
 */
private fun AdapterDelegateViewBindingViewHolder<InningUiModel, InningItemBinding>.bindInningState(
    state: InningState,
    animatorOneTeam: ObjectAnimator,
    animatorTwoTeam: ObjectAnimator
) {
    when (state) {
        InningState.INNING_FIRST_TEAM -> showFirstTeamInning(animatorOneTeam, animatorTwoTeam)
        InningState.INNING_SECOND_TEAM -> showSecondTeamInning(animatorOneTeam, animatorTwoTeam)
        InningState.INNING_NO_ONE -> hideAllInnings(animatorOneTeam, animatorTwoTeam)
    }
}

private fun AdapterDelegateViewBindingViewHolder<InningUiModel, InningItemBinding>.hideAllInnings(
    animatorOneTeam: ObjectAnimator,
    animatorTwoTeam: ObjectAnimator
) {
    // Both animators are cancelled before hiding, so a hidden icon does not keep rotating.
    animatorOneTeam.cancel()
    animatorTwoTeam.cancel()
    binding.ivTeamOneInning.isVisible = false
    binding.ivTeamTwoInning.isVisible = false
}

private fun AdapterDelegateViewBindingViewHolder<InningUiModel, InningItemBinding>.showSecondTeamInning(
    animatorOneTeam: ObjectAnimator,
    animatorTwoTeam: ObjectAnimator
) {
    // The other team's icon is hidden and its animator cancelled before this one starts, which
    // keeps a single spinning indicator.
    binding.ivTeamOneInning.isVisible = false
    binding.ivTeamTwoInning.isVisible = true
    animatorOneTeam.cancel()
    animatorTwoTeam.start()
}

private fun AdapterDelegateViewBindingViewHolder<InningUiModel, InningItemBinding>.showFirstTeamInning(
    animatorOneTeam: ObjectAnimator,
    animatorTwoTeam: ObjectAnimator
) {
    binding.ivTeamTwoInning.isVisible = false
    binding.ivTeamOneInning.isVisible = true
    animatorTwoTeam.cancel()
    animatorOneTeam.start()
}

fun inningItemDelegate() =
    adapterDelegateViewBinding<InningUiModel, DelegateItem, InningItemBinding>(
        { layoutInflater, parent -> InningItemBinding.inflate(layoutInflater, parent, false) }
    ) {

        // One full turn (0 to 360 degrees) every 1000 ms, repeated forever with a linear
        // interpolator, gives a steady spin with no easing at the seam between turns.
        val animatorOneTeamInning =
            ObjectAnimator.ofFloat(binding.ivTeamOneInning, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }

        val animatorTwoTeamInning =
            ObjectAnimator.ofFloat(binding.ivTeamTwoInning, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }

        // Full bind without payloads, otherwise apply each inning payload
        bindWithListPayloads<InningPayload>(
            { bindInningState(item.state, animatorOneTeamInning, animatorTwoTeamInning) },
            { payload -> bindInningState(payload.state, animatorOneTeamInning, animatorTwoTeamInning) }
        )
    }
