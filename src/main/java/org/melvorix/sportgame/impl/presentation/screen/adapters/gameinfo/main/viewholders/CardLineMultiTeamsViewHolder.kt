/*
 * Renders a game card with two team lists, using the view-binding adapter delegate DSL. Each view
 * holder creates two TeamAdapter instances once and attaches them to the two nested recyclers. The
 * holder then reuses that pair on every bind. A bind with no payloads fills description, score
 * text, period info and the score view, and hands each team list to its adapter. A bind with
 * payloads only updates the score view from MultiTeamsPayload.Score entries.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders

import jk1.GameInfoItem
import jk1.MultiTeamsGameCardModel
import jk1.MultiTeamsPayload
import kk1.TeamAdapter
import nj1.CardLineMultiTeamsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.TextViewUtils

fun AdapterDelegateViewBindingViewHolder<MultiTeamsGameCardModel, CardLineMultiTeamsBinding>.applyPayload(
    payload: MultiTeamsPayload,
) {
    when (payload) {
        is MultiTeamsPayload.Score -> binding.scoreView.setScore(payload.score)
    }
}

fun AdapterDelegateViewBindingViewHolder<MultiTeamsGameCardModel, CardLineMultiTeamsBinding>.bindMatchInfoWithTeams(
    oneTeamAdapter: TeamAdapter,
    twoTeamAdapter: TeamAdapter,
) {
    with(binding) {
        TextViewUtils.setTextOrHide(tvMatchDescription, item.description)
        TextViewUtils.setTextOrHide(tvScore, item.score)
        TextViewUtils.setTextOrHide(tvMatchPeriodInfo, item.periodInfo)
        // The text score goes to tvScore, while scoreState drives the separate score view.
        scoreView.setScore(item.scoreState)

        // The teams are reset on every full bind because the adapters outlive any single item.
        oneTeamAdapter.setItems(item.oneTeam)
        twoTeamAdapter.setItems(item.twoTeam)
    }
}

fun cardMultiTeamsLineDelegate(imageUtilitiesProvider: ImageUtilitiesProvider) =
    adapterDelegateViewBinding<MultiTeamsGameCardModel, GameInfoItem, CardLineMultiTeamsBinding>(
        { inflater, viewGroup ->
            CardLineMultiTeamsBinding.inflate(inflater, viewGroup, false)
        }
    ) {
        // Built in the delegate's setup block, so the pair lives as long as the view holder and
        // survives recycling.
        val oneTeamAdapter = TeamAdapter(imageUtilitiesProvider)
        binding.oneTeamRecycler.adapter = oneTeamAdapter

        val twoTeamAdapter = TeamAdapter(imageUtilitiesProvider)
        binding.twoTeamRecycler.adapter = twoTeamAdapter

        bind { payloads ->
            // Every payload is a set of payload lists; none at all means a full bind.
            val payloadLists = payloads.map { it as Set<List<*>> }.flatten().toSet()
            if (payloadLists.isEmpty()) {
                bindMatchInfoWithTeams(oneTeamAdapter, twoTeamAdapter)
            } else {
                payloadLists.forEach { payloadList ->
                    payloadList.filterIsInstance<MultiTeamsPayload>().forEach { payload ->
                        applyPayload(payload = payload)
                    }
                }
            }
        }
    }
