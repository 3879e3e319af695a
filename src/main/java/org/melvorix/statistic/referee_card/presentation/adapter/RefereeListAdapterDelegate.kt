/*
 * Builds an adapter delegate that turns each RefereeUiModel into a referee row with an avatar, a
 * name and a selection-dependent background, and reports clicks by referee id. On recycling, the
 * row's image load is cancelled and its click listener removed, and the next bind sets both up
 * again.
 */
package org.melvorix.statistic.referee_card.presentation.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.image.ImageCropType
import org.melvorix.ui_common.utils.setClickListener
import ql1.R
import qr1.RefereeUiModel
import xm1.RefereeItemBinding

/**
 * Делегат отлавливает список RefereeUiModel
 */
internal fun getRefereesListAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    onRefereeItemClick: (String) -> Unit,
) = adapterDelegateViewBinding<RefereeUiModel, RefereeUiModel, RefereeItemBinding>(
    viewBinding = { layoutInflater, parent ->
        RefereeItemBinding.inflate(layoutInflater, parent, false)
    }
) {
    bind {
        // The circular avatar load runs only when the image string is not blank.
        if (item.image.isBlank().not()) {
            imageUtilitiesProvider.loadImage(
                imageView = binding.ivRefereeAvatar,
                cropType = ImageCropType.CIRCLE_IMAGE,
                imageUrl = item.image,
                placeholderRes = R.drawable.ic_statistic_referee_placeholder,
            )
        }
        binding.tvRefereeName.text = item.name

        itemView.setClickListener {
            onRefereeItemClick.invoke(item.id)
        }

        // The background is set on every bind, so a recycled row shows the selection state of its
        // current item.
        itemView.setBackgroundResource(
            if (item.isSelected) {
                R.drawable.champ_round_foreground_bottom_round_selectable_background
            } else {
                R.drawable.champ_round_foreground_rectangle_selectable_background
            }
        )
    }.also {
        // This undoes what bind attached.
        onViewRecycled {
            imageUtilitiesProvider.cancelLoad(binding.ivRefereeAvatar)
            itemView.setOnClickListener(null)
        }
    }
}
