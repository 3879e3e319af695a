/*
 * Shows a short game-info row (a name, two team values and two proportional bars) through an
 * adapter delegate. shortInfoDelegate inflates GameInfoShortBinding and, on each bind, merges the
 * incoming payload sets. With no payloads, bindFull draws everything from the holder's current
 * item; otherwise bindPayload redraws from the model carried by each payload. Both paths apply the
 * same visibility, width-ratio and tint rules, but the payload path never touches tvName.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.shortinfo

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.GameInfoShortBinding
import drawables.setTint
import org.melvorix.ui_common.resources.DrawableResolver
import org.melvorix.ui_common.utils.TextViewUtils
import theme.R

/**
 * Redraws from payload.model rather than item, so the row reflects the payload's model even if
 * item still holds the earlier one.
 */
fun AdapterDelegateViewBindingViewHolder<ShortInfoModel, GameInfoShortBinding>.bindPayload(payload: ShortInfoModel.ShortInfoPayload) {
    when (payload) {
        is ShortInfoModel.ShortInfoPayload.ModelChanged -> {
            val shortInfoModel = payload.model
            with(binding) {
                TextViewUtils.setText(tvTeamOneValue, shortInfoModel.teamOneValue)
                TextViewUtils.setText(tvTeamTwoValue, shortInfoModel.teamTwoValue)

                when {
                    // Team one is checked first, so if both flags are true only team one's line is
                    // shown.
                    shortInfoModel.showOnlyTeamOneLine -> {
                        vTeamOneValueLine.visibility = View.VISIBLE
                        vTeamTwoValueLine.visibility = View.GONE
                    }
                    shortInfoModel.showOnlyTeamTwoLine -> {
                        vTeamOneValueLine.visibility = View.GONE
                        vTeamTwoValueLine.visibility = View.VISIBLE
                    }
                    else -> {
                        vTeamOneValueLine.visibility = View.VISIBLE
                        vTeamTwoValueLine.visibility = View.VISIBLE
                    }
                }
                (vTeamOneValueLine.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
                    shortInfoModel.teamOneLineRatio
                (vTeamTwoValueLine.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
                    shortInfoModel.teamTwoLineRatio
                // If the resolver returns null, the ?.apply chain yields null and the view's
                // background is cleared.
                vTeamOneValueLine.background =
                    DrawableResolver.getBackgroundDrawable(context, shortInfoModel.teamOneLineBackground)?.apply {
                        setTint(context, R.attr.primaryColor)
                    }
                vTeamTwoValueLine.background =
                    DrawableResolver.getBackgroundDrawable(context, shortInfoModel.teamTwoLineBackground)?.apply {
                        // Team two gets a fixed color resource, while team one gets the theme's
                        // primaryColor attribute, so only team one follows the theme.
                        setTint(DrawableResolver.resolveColor(context, R.color.white_50))
                    }
            }
        }
    }
}

/**
 * Full bind from item, the only place tvName is set; used when the adapter supplies no payloads.
 */
fun AdapterDelegateViewBindingViewHolder<ShortInfoModel, GameInfoShortBinding>.bindFull() {
    with(binding) {
        TextViewUtils.setText(tvName, item.name)
        TextViewUtils.setText(tvTeamOneValue, item.teamOneValue)
        TextViewUtils.setText(tvTeamTwoValue, item.teamTwoValue)

        when {
            item.showOnlyTeamOneLine -> {
                vTeamOneValueLine.visibility = View.VISIBLE
                vTeamTwoValueLine.visibility = View.GONE
            }
            item.showOnlyTeamTwoLine -> {
                vTeamOneValueLine.visibility = View.GONE
                vTeamTwoValueLine.visibility = View.VISIBLE
            }
            else -> {
                vTeamOneValueLine.visibility = View.VISIBLE
                vTeamTwoValueLine.visibility = View.VISIBLE
            }
        }
        (vTeamOneValueLine.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentWidth =
            item.teamOneLineRatio
        (vTeamTwoValueLine.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentWidth =
            item.teamTwoLineRatio
        vTeamOneValueLine.background =
            DrawableResolver.getBackgroundDrawable(context, item.teamOneLineBackground)?.apply {
                setTint(context, R.attr.primaryColor)
            }
        vTeamTwoValueLine.background =
            DrawableResolver.getBackgroundDrawable(context, item.teamTwoLineBackground)?.apply {
                setTint(DrawableResolver.resolveColor(context, R.color.white_50))
            }
    }
}

/**
 * The on predicate accepts every ShortInfoModel, so this delegate handles every element of the
 * list.
 */
fun shortInfoDelegate():
        AdapterDelegate<List<ShortInfoModel>> = adapterDelegateViewBinding<ShortInfoModel, ShortInfoModel, GameInfoShortBinding>(
    viewBinding = { layoutInflater, root -> GameInfoShortBinding.inflate(layoutInflater, root, false) },
    on = { item, _, _ -> item is ShortInfoModel },
) {
    bind { payloads ->
        // Each payload is a set of changes; with none, the whole item is bound.
        payloads.map {
            // Unchecked cast: a payload of any other type fails here with ClassCastException.
            it as Set<ShortInfoModel.ShortInfoPayload>
        }.flatten().toSet().also { resultPayloads ->
            when {
                // No payloads means an empty set, which falls back to a full bind.
                resultPayloads.isEmpty() -> bindFull()
                else -> resultPayloads.forEach {
                    bindPayload(it)
                }
            }
        }
    }
}
