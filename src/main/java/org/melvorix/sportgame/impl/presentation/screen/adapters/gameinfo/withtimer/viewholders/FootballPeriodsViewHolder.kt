/*
 * Builds the list delegate for a football periods row. It inflates the layout, creates one nested
 * FootballPeriodsAdapter per view holder, attaches it to rvPeriods, and sends binding either to
 * bindItem or to bindPayload. bindItem fills every view from the item. bindPayload updates only
 * the view that one FootballPeriodsPayload case targets. Both functions receive the same adapter
 * instance, so a period list set by either one replaces the nested adapter's items.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.FootballPeriodsBinding
import model.FootballPeriodsItem
import model.FootballPeriodsPayload
import model.GameInfoItem
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.footballperiod.FootballPeriodsAdapter
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.bindWithListPayloads
import org.melvorix.ui_common.utils.setTextOrHide
import resources.R

fun AdapterDelegateViewBindingViewHolder<FootballPeriodsItem, FootballPeriodsBinding>.bindPayload(
    payload: FootballPeriodsPayload,
    adapter: FootballPeriodsAdapter
) {
    // Each payload case changes exactly one view or the nested list, so logos and team names keep
    // whatever the last full bind set.
    when (payload) {
        is FootballPeriodsPayload.Periods -> {
            adapter.items = payload.value
        }

        is FootballPeriodsPayload.TeamOneIndicators -> {
            binding.teamOneIndicator.setIndicators(payload.value)
        }

        is FootballPeriodsPayload.TeamTwoIndicators -> {
            binding.teamTwoIndicator.setIndicators(payload.value)
        }

        is FootballPeriodsPayload.TeamOneScore -> {
            binding.tvTeamOneScore.text = payload.value.resolve(context)
        }

        is FootballPeriodsPayload.TeamTwoScore -> {
            binding.tvTeamTwoScore.text = payload.value.resolve(context)
        }
    }
}

fun AdapterDelegateViewBindingViewHolder<FootballPeriodsItem, FootballPeriodsBinding>.bindItem(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    adapter: FootballPeriodsAdapter
) {
    with(item) {
        // Placeholder items show the fixed host and guest drawables instead of loading the
        // teamOneLogo and teamTwoLogo URLs.
        if (isPlaceholder) {
            binding.ivTeamOneLogo.setImageResource(R.drawable.ic_hosts_label)
            binding.ivTeamTwoLogo.setImageResource(R.drawable.ic_guests_label)
        } else {
            imageUtilitiesProvider.loadImage(binding.ivTeamOneLogo, imageUrl = teamOneLogo)
            imageUtilitiesProvider.loadImage(binding.ivTeamTwoLogo, imageUrl = teamTwoLogo)
        }
        binding.teamOneIndicator.setIndicators(teamOneIndicators)
        binding.teamTwoIndicator.setIndicators(teamTwoIndicators)
        binding.tvTeamOneName.setTextOrHide(teamOneName)
        binding.tvTeamTwoName.setTextOrHide(teamTwoName)
        binding.tvTeamOneScore.text = teamOneScore.resolve(context)
        binding.tvTeamTwoScore.text = teamTwoScore.resolve(context)
        // Assigning items replaces the nested adapter's whole period list, so a recycled holder
        // shows only the new item's periods.
        adapter.items = periods
    }
}

fun footballPeriodsDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider
) = adapterDelegateViewBinding<FootballPeriodsItem, GameInfoItem, FootballPeriodsBinding>(
    { layoutInflater, root -> FootballPeriodsBinding.inflate(layoutInflater, root, false) }
) {
    // The adapter is created once per view holder rather than on each bind, so recycled holders
    // reuse the same nested adapter.
    val adapter = FootballPeriodsAdapter()
    binding.rvPeriods.adapter = adapter
    // This keeps the inner periods list out of nested scrolling with its scrolling parent.
    binding.rvPeriods.isNestedScrollingEnabled = false

    // Full bind without payloads, otherwise only the changed parts are applied
    bindWithListPayloads(
        { bindItem(imageUtilitiesProvider, adapter) },
        { payload: FootballPeriodsPayload -> bindPayload(payload, adapter) }
    )
}
