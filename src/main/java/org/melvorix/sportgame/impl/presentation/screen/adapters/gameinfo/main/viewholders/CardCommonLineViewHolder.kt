/*
 * Renders a card for a match line in a RecyclerView: team names, score, description, period info,
 * a timer, team or player images and favorite toggles. createCardCommonLineDelegate builds the
 * adapter delegate, wires the two favorite buttons once per view holder, and sends each bind
 * either to bindCardCommonLine for a full redraw or to bindPayload for small partial updates.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.CardCommonLineBinding
import models.CardCommonLineItem
import models.CardCommonLinePayload
import models.GameInfoItem
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.TextViewUtils
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.bindWithListPayloads
import org.melvorix.ui_common.utils.setOnClickListenerWithTimeout
import resources.R

/**
 * The callback gets the team id, name, image URL and current favorite flag of whichever side was
 * tapped.
 */
fun createCardCommonLineDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    favoriteTeamClick: (teamId: Long, teamName: String, imageUrl: String, isFavorite: Boolean) -> Unit
) =
    adapterDelegateViewBinding<CardCommonLineItem, GameInfoItem, CardCommonLineBinding>(
        { layoutInflater, root -> CardCommonLineBinding.inflate(layoutInflater, root, false) }
    ) {

        // Listeners are set once at holder creation but read item only when tapped, so they report
        // the item bound at that moment.
        binding.ivFirstTeamFavorite.setOnClickListenerWithTimeout(Timeout.TIMEOUT_500) {
            favoriteTeamClick.invoke(
                item.firstTeamId,
                item.firstTeamName.toString(),
                item.firstTeamImage,
                item.isFirstTeamFavorite
            )
        }
        binding.ivSecondTeamFavorite.setOnClickListenerWithTimeout(Timeout.TIMEOUT_500) {
            favoriteTeamClick.invoke(
                item.secondTeamId,
                item.secondTeamName.toString(),
                item.secondTeamImage,
                item.isSecondTeamFavorite,
            )
        }

        // full bind without payloads, otherwise only the changed parts are updated
        bindWithListPayloads(
            { bindCardCommonLine(imageUtilitiesProvider) },
            { payload: CardCommonLinePayload -> bindPayload(payload) }
        )
    }

/**
 * Sets every view from the item, including visibility in both branches, so a recycled holder never
 * keeps the layout of its previous row.
 */
fun AdapterDelegateViewBindingViewHolder<CardCommonLineItem, CardCommonLineBinding>.bindCardCommonLine(
    imageUtilitiesProvider: ImageUtilitiesProvider
) {
    val item = item
    val binding = binding

    TextViewUtils.setTextOrHide(binding.tvMatchDescription, item.description)
    TextViewUtils.setTextOrHide(binding.tvScore, item.score)

    // Pair mode hides the single images and fills four player images: the first player of each
    // side uses that side's team image, and the second players use their own URLs.
    if (item.isPair) {
        binding.ivFirstTeamImage.isVisible = false
        binding.ivSecondTeamImage.isVisible = false

        // pair teams
        binding.llOneTeamPairContainerImages.isVisible = true
        binding.llTwoTeamPairContainerImages.isVisible = true
        imageUtilitiesProvider.loadImage(binding.ivFirstPlayerOneTeamImage, imageUrl = item.firstTeamImage)
        imageUtilitiesProvider.loadImage(binding.ivSecondPlayerOneTeamImage, imageUrl = item.secondPlayerOneImage)
        imageUtilitiesProvider.loadImage(binding.ivFirstPlayerTwoTeamImage, imageUrl = item.secondTeamImage)
        imageUtilitiesProvider.loadImage(binding.ivSecondPlayerTwoTeamImage, imageUrl = item.secondPlayerTwoImage)
    } else {
        // single team
        binding.ivFirstTeamImage.isVisible = true
        binding.ivSecondTeamImage.isVisible = true

        binding.llOneTeamPairContainerImages.isVisible = false
        binding.llTwoTeamPairContainerImages.isVisible = false
        // With labels, fixed host and guest drawables replace the loaded team images.
        if (item.hasLabels) {
            binding.ivFirstTeamImage.setImageResource(R.drawable.ic_hosts_label)
            binding.ivSecondTeamImage.setImageResource(R.drawable.ic_guests_label)
        } else {
            imageUtilitiesProvider.loadImage(binding.ivFirstTeamImage, imageUrl = item.firstTeamImage)
            imageUtilitiesProvider.loadImage(binding.ivSecondTeamImage, imageUrl = item.secondTeamImage)
        }
    }

    // These icon resources and the timer are the only parts bindPayload can change later.
    binding.ivFirstTeamFavorite.setImageResource(item.firstIconRes)
    binding.ivSecondTeamFavorite.setImageResource(item.secondIconRes)
    TextViewUtils.setTextOrHide(binding.tvFirstTeamName, item.firstTeamName)
    TextViewUtils.setTextOrHide(binding.tvSecondTeamName, item.secondTeamName)
    TextViewUtils.setTextOrHide(binding.tvMatchPeriodInfo, item.periodInfo)
    binding.timerView.bindModel(item.timer)
}

/**
 * Each payload updates exactly one view, the same one the full bind sets from the matching item
 * field, so the two paths must stay in step.
 */
fun AdapterDelegateViewBindingViewHolder<CardCommonLineItem, CardCommonLineBinding>.bindPayload(
    payload: CardCommonLinePayload
) {
    val binding = binding
    when (payload) {
        is CardCommonLinePayload.FirstTeamFavoriteChanged -> binding.ivFirstTeamFavorite.setImageResource(payload.value)
        is CardCommonLinePayload.SecondTeamFavoriteChanged -> binding.ivSecondTeamFavorite.setImageResource(payload.value)
        is CardCommonLinePayload.TimerChanged -> binding.timerView.bindModel(payload.value)
    }
}
