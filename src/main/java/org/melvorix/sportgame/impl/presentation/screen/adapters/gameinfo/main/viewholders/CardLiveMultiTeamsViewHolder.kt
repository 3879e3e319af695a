/*
 * Renders a live card with two team names, a match description, a timer and a logo list for each
 * team. The delegate factory inflates the binding and creates one logo adapter per team for each
 * view holder. On every bind it picks one of two paths. With no payloads, bindItem rewrites every
 * view and submits both logo lists. With payloads, bindPayload updates only the team name or timer
 * that each payload names.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders

import android.view.LayoutInflater
import jk1.CardLiveMultiTeamsItem
import jk1.CardLiveMultiTeamsPayload
import jk1.GameInfoUiModel
import kk1.TeamLogosAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import nj1.CardLiveMultiTeamsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setTextOrGone

/**
 * The first adapter must be the one attached to rvTeamOne and the second the one on rvTeamTwo,
 * because each receives the logo list of the matching team.
 */
fun AdapterDelegateViewBindingViewHolder<CardLiveMultiTeamsItem, CardLiveMultiTeamsBinding>.bindItem(
    oneTeamAdapter: TeamLogosAdapter,
    twoTeamAdapter: TeamLogosAdapter
) {
    val gameInfo = item
    binding.tvMatchDescription.setTextOrGone(gameInfo.description)

    binding.tvTeamTwo.text = gameInfo.teamTwoName.resolve(context)
    binding.tvTeamOne.text = gameInfo.teamOneName.resolve(context)
    binding.timerView.setTimer(gameInfo.timer)

    oneTeamAdapter.submitList(gameInfo.teamOneLogos)
    twoTeamAdapter.submitList(gameInfo.teamTwoLogos)
}

fun AdapterDelegateViewBindingViewHolder<CardLiveMultiTeamsItem, CardLiveMultiTeamsBinding>.bindPayload(
    payload: CardLiveMultiTeamsPayload
) {
    // Only the two team names and the timer can change here. A change to the description or to the
    // logos needs a bind with no payloads.
    when (payload) {
        is CardLiveMultiTeamsPayload.TeamOneName -> {
            binding.tvTeamOne.text = payload.value.resolve(context)
        }

        is CardLiveMultiTeamsPayload.TeamTwoName -> {
            binding.tvTeamTwo.text = payload.value.resolve(context)
        }

        is CardLiveMultiTeamsPayload.Timer -> {
            binding.timerView.setTimer(payload.value)
        }
    }
}

/**
 * The block runs once per view holder, so the two logo adapters are created and attached once and
 * then reused by every later bind.
 */
fun cardMultiTeamsLiveDelegate(imageUtilitiesProvider: ImageUtilitiesProvider): AdapterDelegate<List<GameInfoUiModel>> =
    adapterDelegateViewBinding<CardLiveMultiTeamsItem, GameInfoUiModel, CardLiveMultiTeamsBinding>(
        viewBinding = { layoutInflater, parent ->
            CardLiveMultiTeamsBinding.inflate(layoutInflater, parent, false)
        },
        on = { item, _, _ -> item is CardLiveMultiTeamsItem },
        block = {

            val teamOneLogosAdapter =
                TeamLogosAdapter(imageUtilitiesProvider)
                    .also { adapter -> binding.rvTeamOne.adapter = adapter }

            val teamTwoLogosAdapter =
                TeamLogosAdapter(imageUtilitiesProvider)
                    .also { adapter -> binding.rvTeamTwo.adapter = adapter }

            bind { payloads ->
                // Each payload is a set of payload lists
                @Suppress("UNCHECKED_CAST")
                val payload = payloads.map { it as Set<List<Any?>> }.flatten().toSet()
                // Each payload entry is cast to a set of lists, and these are merged into one set,
                // so identical lists collapse. For example, [{[TeamOneName, Timer]}] flattens to
                // two payloads and makes two bindPayload calls. Elements of any other type are
                // dropped. An empty set means a full bind.
                if (payload.isEmpty()) {
                    bindItem(teamOneLogosAdapter, teamTwoLogosAdapter)
                } else {
                    (payload.flatten().mapNotNull { it as? CardLiveMultiTeamsPayload }).forEach { pl ->
                        bindPayload(pl)
                    }
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
