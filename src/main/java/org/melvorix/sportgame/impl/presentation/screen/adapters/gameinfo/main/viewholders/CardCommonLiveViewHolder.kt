/*
 * Builds a list adapter delegate that draws a live match card from CardCommonLiveModel and passes
 * taps on the two favorite icons to a callback supplied by the caller. The delegate inflates
 * CardCommonLiveBinding and claims only CardCommonLiveModel items. On each bind it either redraws
 * the whole card through bindCommonLiveCard or applies partial CardCommonLivePayload updates
 * through bindPayload. bindCommonLiveCard picks bindPairTeamImages or bindSingleTeamImages, which
 * show opposite sets of image views, so exactly one logo layout is visible after a full bind.
 * Payload updates change only scores, status and favorite icons; every other view keeps what the
 * last full bind drew.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders

import android.view.LayoutInflater
import androidx.core.view.isVisible

import resources.R

import models.CardCommonLiveModel
import models.CardCommonLivePayload
import models.DelegateItem

import databinding.CardCommonLiveBinding

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.TextViewUtils
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout

/**
 * favoriteTeamClick receives the tapped team's id, name as a String, logo URL and the favorite
 * flag currently held by the bound item.
 */
fun cardCommonLiveDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    favoriteTeamClick: (
        teamId: Long, teamName: String, teamImage: String, isTeamFavorite: Boolean
    ) -> Unit
): AdapterDelegate<List<DelegateItem>> {
    return adapterDelegateViewBinding<CardCommonLiveModel, DelegateItem, CardCommonLiveBinding>(
        viewBinding = { layoutInflater, parent -> CardCommonLiveBinding.inflate(layoutInflater, parent, false) },
        on = { item, _, _ -> item is CardCommonLiveModel },
        block = {
            // The listener is set once per holder and reads the item on each tap, so it reports the
            // item bound at that moment, not the one present at creation.
            binding.ivFirstTeamFavorite.setOnClickListenerWithTimeout(Timeout.TIMEOUT_500) {
                // The flag passed is the item's current value, not the toggled one, so the
                // callback decides the new state.
                favoriteTeamClick(
                    item.firstTeamId,
                    item.firstTeamName.toString(),
                    item.firstTeamLogoUrl,
                    item.firstTeamFavorite,
                )
            }

            binding.ivSecondTeamFavorite.setOnClickListenerWithTimeout(Timeout.TIMEOUT_500) {
                favoriteTeamClick(
                    item.secondTeamId,
                    item.secondTeamName.toString(),
                    item.secondTeamLogoUrl,
                    item.secondTeamFavorite,
                )
            }

            bind { payloads ->
                // Every payload is a set of payload lists; none at all means a full rebind
                val payloadLists = payloads.map { it as Set<List<Any?>> }.flatten().toSet()

                // A plain notify gives an empty payloads list, so the flattened set is empty and
                // the card is fully redrawn. Because lists are collected into a set, two identical
                // payload lists collapse and are applied once.
                if (payloadLists.isEmpty()) {
                    bindCommonLiveCard(imageUtilitiesProvider = imageUtilitiesProvider)
                } else {
                    // Entries that are not CardCommonLivePayload are dropped. If two lists carry
                    // the same kind, the one applied later wins, following the set's iteration
                    // order.
                    payloadLists.forEach { list ->
                        list.filterIsInstance<CardCommonLivePayload>()
                            .forEach { payload -> bindPayload(payload = payload) }
                    }
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}

fun AdapterDelegateViewBindingViewHolder<CardCommonLiveModel, CardCommonLiveBinding>.bindCommonLiveCard(
    imageUtilitiesProvider: ImageUtilitiesProvider
) {
    TextViewUtils.setTextOrHide(binding.tvMatchDescription, this.item.matchDescription)

    binding.tvSecondTeamScore.text = item.secondScore.getText(context)

    // The flag chooses which logo layout is shown; the helper called also hides the other layout,
    // so a recycled holder does not keep stale views.
    if (item.isPairTeams) {
        bindPairTeamImages(
            item = item,
            imageUtilitiesProvider = imageUtilitiesProvider,
        )
    } else {
        bindSingleTeamImages(
            item = item,
            imageUtilitiesProvider = imageUtilitiesProvider,
        )
    }

    binding.ivFirstTeamFavorite.setImageResource(item.firstTeamFavoriteRes)
    binding.ivSecondTeamFavorite.setImageResource(item.secondTeamFavoriteRes)

    // Both branches set visibility so a recycled holder never keeps an old badge. For example, a
    // count of 2 shows "2", while a count of 0 or below hides the badge.
    if (item.firstTeamRedCards > 0) {
        binding.tvFirstTeamRedCards.text = item.firstTeamRedCards.toString()
        binding.tvFirstTeamRedCards.isVisible = true
    } else binding.tvFirstTeamRedCards.isVisible = false
    if (item.secondTeamRedCards > 0) {
        binding.tvSecondTeamRedCards.text = item.secondTeamRedCards.toString()
        binding.tvSecondTeamRedCards.isVisible = true
    } else binding.tvSecondTeamRedCards.isVisible = false

    TextViewUtils.setTextOrHide(binding.tvFirstTeamName, item.firstTeamName)
    TextViewUtils.setTextOrHide(binding.tvSecondTeamName, item.secondTeamName)

    binding.tvFirstTeamScore.text = item.firstScore.getText(context)

    binding.statusView.text = item.status.getText(context)
}

/**
 * When showLabels is set, fixed host and guest drawables replace the logos and no URL is loaded.
 */
fun AdapterDelegateViewBindingViewHolder<CardCommonLiveModel, CardCommonLiveBinding>.bindSingleTeamImages(
    item: CardCommonLiveModel, imageUtilitiesProvider: ImageUtilitiesProvider
) = with(binding) {
    ivFirstTeamImage.isVisible = true
    ivSecondTeamImage.isVisible = true
    llOneTeamPairContainerImages.isVisible = false
    llTwoTeamPairContainerImages.isVisible = false

    if (item.showLabels) {
        ivFirstTeamImage.setImageResource(R.drawable.ic_hosts_label)
        ivSecondTeamImage.setImageResource(R.drawable.ic_guests_label)
    } else {
        imageUtilitiesProvider.loadImage(
            imageView = ivFirstTeamImage,
            imageUrl = item.firstTeamLogoUrl,
        )
        imageUtilitiesProvider.loadImage(
            imageView = ivSecondTeamImage,
            imageUrl = item.secondTeamLogoUrl,
        )
    }
}

fun AdapterDelegateViewBindingViewHolder<CardCommonLiveModel, CardCommonLiveBinding>.bindPairTeamImages(
    item: CardCommonLiveModel, imageUtilitiesProvider: ImageUtilitiesProvider
) = with(binding) {
    // Hides the single images and shows both pair containers, the reverse of bindSingleTeamImages.
    ivFirstTeamImage.isVisible = false
    ivSecondTeamImage.isVisible = false
    llOneTeamPairContainerImages.isVisible = true
    llTwoTeamPairContainerImages.isVisible = true

    // In each container the team logo URL fills the first slot and the player logo URL fills the
    // second.
    imageUtilitiesProvider.loadImage(imageView = ivFirstPlayerOneTeamImage, imageUrl = item.firstTeamLogoUrl)
    imageUtilitiesProvider.loadImage(imageView = ivSecondPlayerOneTeamImage, imageUrl = item.secondTeamPlayerOneLogoUrl)
    imageUtilitiesProvider.loadImage(imageView = ivFirstPlayerTwoTeamImage, imageUrl = item.secondTeamLogoUrl)
    imageUtilitiesProvider.loadImage(imageView = ivSecondPlayerTwoTeamImage, imageUrl = item.secondTeamPlayerTwoLogoUrl)
}

fun AdapterDelegateViewBindingViewHolder<CardCommonLiveModel, CardCommonLiveBinding>.bindPayload(
    payload: CardCommonLivePayload
) {
    // Each branch writes the same view, in the same way, as the matching step in
    // bindCommonLiveCard, so a partial update matches what a full bind would draw for that field.
    when (payload) {
        is CardCommonLivePayload.FirstScore -> {
            binding.tvFirstTeamScore.text = payload.value.getText(context)
        }
        is CardCommonLivePayload.SecondScore -> {
            binding.tvSecondTeamScore.text = payload.value.getText(context)
        }
        is CardCommonLivePayload.Status -> {
            binding.statusView.text = payload.value.getText(context)
        }
        is CardCommonLivePayload.FirstFavorite -> {
            binding.ivFirstTeamFavorite.setImageResource(payload.value)
        }
        is CardCommonLivePayload.SecondFavorite -> {
            binding.ivSecondTeamFavorite.setImageResource(payload.value)
        }
    }
}
