/*
 * Binds a penalty item in a RecyclerView adapter delegate. On each bind, penaltyDelegate either
 * redraws the whole item or applies only the PenaltyPayload changes it receives. A full bind sets
 * the texts, loads both team logos, rebuilds both result rows and scrolls to the bottom. A partial
 * bind touches only the score text or one team's row. Result rows are rebuilt from scratch, with
 * one TextView or ImageView per ResultElement, sized and spaced from dimension resources.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import bj1.R
import com.google.android.flexbox.FlexboxLayout
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import nj1.PenaltyItemBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.applyText
import qz.ColorResolver
import rk1.GameInfoItem
import rk1.PenaltyItem
import rk1.PenaltyPayload
import rk1.ResultElement

/**
 * Applies one partial update: each case rewrites only the view it names, so the other views keep
 * what the last bind gave them.
 */
fun AdapterDelegateViewBindingViewHolder<PenaltyItem, PenaltyItemBinding>.bindPayload(payload: PenaltyPayload) {
    when (payload) {
        is PenaltyPayload.Score -> {
            binding.tvPenaltyScore.applyText(payload.text)
        }

        is PenaltyPayload.TeamOneResults -> {
            binding.flTeamOneResult.fillResultsLayout(payload.results)
        }

        is PenaltyPayload.TeamTwoResults -> {
            binding.flTeamTwoResult.fillResultsLayout(payload.results)
        }
    }
}

fun AdapterDelegateViewBindingViewHolder<PenaltyItem, PenaltyItemBinding>.bindContent(
    imageUtilitiesProvider: ImageUtilitiesProvider
) {
    with(item) {
        binding.tvMatchDescription.applyText(matchDescription)
        binding.tvPenaltyScore.applyText(penaltyScore)
        binding.tvPenaltyName.applyText(penaltyName)
        imageUtilitiesProvider.loadImage(binding.ivTeamOneLogo, url = teamOneLogo)
        imageUtilitiesProvider.loadImage(binding.ivTeamTwoLogo, url = teamTwoLogo)
        binding.flTeamOneResult.fillResultsLayout(teamOneResults)
        binding.flTeamTwoResult.fillResultsLayout(teamTwoResults)
        // Posted so the scroll runs after the pending layout pass, when the new content height is
        // known.
        binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
    }
}

fun FlexboxLayout.fillResultsLayout(list: List<ResultElement>) {
    // Clearing first keeps rows from piling up across rebinds; an empty list leaves the layout
    // empty.
    removeAllViews()
    list.forEach {
        val view = when (it) {
            is ResultElement.Text -> createTextView(context, it)
            is ResultElement.Image -> createImageView(context, it)
        }
        addView(view)
    }
}

fun createTextView(context: Context, element: ResultElement.Text): TextView =
    TextView(context).apply {
        background = ContextCompat.getDrawable(context, element.drawableRes)
        applyLayoutParams(element)
        gravity = Gravity.CENTER
        text = element.text.resolve(context)
        setTextColor(ColorResolver.resolve(context, element.textColor))
        // Uses the pixel unit because getDimension already returns pixels; the default sp unit
        // would scale the value a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_10))
    }

fun createImageView(context: Context, element: ResultElement.Image): ImageView =
    ImageView(context).apply {
        setImageDrawable(ContextCompat.getDrawable(context, element.drawableRes))
        applyLayoutParams(element)
    }

fun View.applyLayoutParams(element: ResultElement) {
    // Width and height both come from element.size, so every result view is square; the pixel
    // values are truncated by toInt, so 10.7 becomes 10.
    layoutParams = ViewGroup.MarginLayoutParams(
        context.resources.getDimension(element.size).toInt(),
        context.resources.getDimension(element.size).toInt()
    ).apply {
        // The same margin goes on both sides, and start and end follow the layout direction.
        marginStart = context.resources.getDimension(element.horizontalMargin).toInt()
        marginEnd = context.resources.getDimension(element.horizontalMargin).toInt()
        topMargin = context.resources.getDimension(element.topMargin).toInt()
    }
}

fun penaltyDelegate(imageUtilitiesProvider: ImageUtilitiesProvider) =
    adapterDelegateViewBinding<PenaltyItem, GameInfoItem, PenaltyItemBinding>(
        { layoutInflater, parent -> PenaltyItemBinding.inflate(layoutInflater, parent, false) }
    ) {
        bind { payloadList ->
            // Each payload is a set of payload lists; no payloads means a full rebind.
            val payloads =
                payloadList.map { it as Set<List<Any>> }
                    .flatten()
                    .toSet()
            if (payloads.isEmpty()) {
                bindContent(imageUtilitiesProvider)
            } else {
                payloads
                    .forEach {
                        // Entries in a list that are not PenaltyPayload are skipped.
                        it.filterIsInstance<PenaltyPayload>()
                            .forEach { payload -> bindPayload(payload) }
                    }
            }
        }
    }
