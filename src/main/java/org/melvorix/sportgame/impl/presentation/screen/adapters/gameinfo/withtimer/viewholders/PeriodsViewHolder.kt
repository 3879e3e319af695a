/*
 * Builds a list row showing two teams' names, logos and scores, plus a nested list of periods.
 * periodsDelegate inflates the row, creates one PeriodsInnerAdapter per view holder and attaches
 * it to rvPeriods. Each bind then goes either to bindItem for a full refresh or to bindPayload for
 * each PeriodsPayload found. Both helpers write to the same binding and share that inner adapter,
 * so a payload update changes only the views it names and leaves the rest as bindItem last set
 * them.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import adapters.PeriodsInnerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemPeriodsBinding
import models.GameInfoItem
import models.PeriodsItem
import models.PeriodsPayload
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.TextViewUtils
import resources.R

fun periodsDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
): AdapterDelegate<List<GameInfoItem>> {
    return adapterDelegateViewBinding<PeriodsItem, GameInfoItem, ItemPeriodsBinding>(
        viewBinding = {
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            ->
            ItemPeriodsBinding.inflate(layoutInflater, parent, false)
        },
    ) {
        // The inner adapter is created once per view holder and reused across rebinds, so a
        // recycled row replaces the adapter's items rather than building a new adapter.
        val adapter = PeriodsInnerAdapter()
        binding.rvPeriods.adapter = adapter
        // With nested scrolling off, the periods list does not take part in nested scrolling with
        // the outer list.
        binding.rvPeriods.isNestedScrollingEnabled = false

        // Without payloads the whole item is bound; otherwise only the periods payloads are applied.
        bind { payloads ->
            val payloadSets = payloads
                .map { it as Set<List<Any>> }
                .flatten()
                .toSet()
            // Each payload is cast to a set of lists, and the sets are flattened into one set, so
            // equal lists from several queued payloads collapse. For example, payloads {[A]} and
            // {[A],[B]} give {[A],[B]}. An empty payload list, as in a plain bind, gives an empty
            // set and a full rebind.
            if (payloadSets.isEmpty()) {
                bindItem(this@adapterDelegateViewBinding, imageUtilitiesProvider, adapter)
            } else {
                // Only PeriodsPayload elements inside each list are applied; any other objects
                // there are skipped.
                payloadSets.forEach { set ->
                    set.filterIsInstance<PeriodsPayload>().forEach { payload ->
                        bindPayload(this@adapterDelegateViewBinding, payload, adapter)
                    }
                }
            }
        }
    }
}

/**
 * Applies one incremental change. A new periods list goes straight to the inner adapter, and a
 * score change rewrites only that team's score text, resolved against the holder's context.
 */
fun bindPayload(
    adapterDelegateViewBinding: AdapterDelegateViewBindingViewHolder<PeriodsItem, ItemPeriodsBinding>,
    payload: PeriodsPayload,
    adapter: PeriodsInnerAdapter,
) {
    when (payload) {
        is PeriodsPayload.PeriodsChanged -> adapter.setItems(periods = payload.items)
        is PeriodsPayload.TeamOneScoreChanged -> {
            adapterDelegateViewBinding.binding.tvTeamOneScore.text =
                payload.text.toText(adapterDelegateViewBinding.context)
        }

        is PeriodsPayload.TeamTwoScoreChanged -> {
            adapterDelegateViewBinding.binding.tvTeamTwoScore.text =
                payload.text.toText(adapterDelegateViewBinding.context)
        }
    }
}

/**
 * Sets every view of the row from the current item, so a recycled row keeps nothing from the item
 * it showed before.
 */
fun bindItem(
    adapterDelegateViewBinding: AdapterDelegateViewBindingViewHolder<PeriodsItem, ItemPeriodsBinding>,
    imageUtilitiesProvider: ImageUtilitiesProvider,
    adapter: PeriodsInnerAdapter,
) = with(adapterDelegateViewBinding) {
    val item = item
    TextViewUtils.setTextOrHide(binding.tvTeamOneName, item.teamOneName())
    TextViewUtils.setTextOrHide(binding.tvTeamTwoName, item.teamTwoName())

    // Labels take priority. Fixed host and guest drawables replace both logos, and the
    // second-player logos are hidden whatever hasSecondPlayers returns.
    if (item.showLabels()) {
        binding.ivTeamOneLogo.setImageResource(R.drawable.ic_hosts_label)
        binding.ivTeamTwoLogo.setImageResource(R.drawable.ic_guests_label)
        binding.ivTeamOneSecondPlayerLogo.visibility = View.GONE
        binding.ivTeamTwoSecondPlayerLogo.visibility = View.GONE
    } else {
        if (item.hasSecondPlayers()) {
            imageUtilitiesProvider.loadImage(
                image = binding.ivTeamOneLogo,
                source = item.teamOneLogo(),
            )
            imageUtilitiesProvider.loadImage(
                image = binding.ivTeamTwoLogo,
                source = item.teamTwoLogo(),
            )
            imageUtilitiesProvider.loadImage(
                image = binding.ivTeamOneSecondPlayerLogo,
                source = item.teamOneSecondPlayerLogo(),
            )
            imageUtilitiesProvider.loadImage(
                image = binding.ivTeamTwoSecondPlayerLogo,
                source = item.teamTwoSecondPlayerLogo(),
            )
            binding.ivTeamOneSecondPlayerLogo.visibility = View.VISIBLE
            binding.ivTeamTwoSecondPlayerLogo.visibility = View.VISIBLE
        } else {
            imageUtilitiesProvider.loadImage(
                image = binding.ivTeamOneLogo,
                source = item.teamOneLogo(),
            )
            imageUtilitiesProvider.loadImage(
                image = binding.ivTeamTwoLogo,
                source = item.teamTwoLogo(),
            )
            // Hiding these views explicitly matters for recycling: a row that earlier showed
            // second-player logos would otherwise keep them visible.
            binding.ivTeamOneSecondPlayerLogo.visibility = View.GONE
            binding.ivTeamTwoSecondPlayerLogo.visibility = View.GONE
        }
    }

    binding.tvTeamOneScore.text = item.teamOneScore().toText(context)
    binding.tvTeamTwoScore.text = item.teamTwoScore().toText(context)

    TextViewUtils.setTextOrHide(binding.tvPeriodsName, item.periodsName())

    // The periods list is set through the same call that a PeriodsChanged payload uses.
    adapter.setItems(item.periods())
}
