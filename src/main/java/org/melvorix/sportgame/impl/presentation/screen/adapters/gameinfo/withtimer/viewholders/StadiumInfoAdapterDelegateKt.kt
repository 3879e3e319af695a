/*
 * Builds a list adapter delegate that shows a stadium info item as up to four preview images, a
 * "+N" badge for extra images and a nested list of info rows. The image views and the nested
 * adapter are set up once per view holder. The bind block then refills them for each item, so
 * every image and click listener is reset when a holder is recycled.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import adapters.StadiumImagesAdapter
import android.view.View
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.StadiumInfoBinding
import models.GameInfoItem
import models.StadiumInfoItem
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setDebouncedClickListener
import resources.R
import kotlin.math.min

fun stadiumInfoAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    stadiumImageClick: (Int, List<String>) -> Unit
) = adapterDelegateViewBinding<StadiumInfoItem, GameInfoItem, StadiumInfoBinding>(
    { layoutInflater, parent -> StadiumInfoBinding.inflate(layoutInflater, parent, false) }
) {

    with(binding) {
        // The position in this list drives the placeholder choice and is the index passed to the
        // click callback, so the order must match the layout.
        val imageViewList = listOf(
            ivImage1,
            ivImage2,
            ivImage3,
            ivImage4
        )
        // The nested adapter is created once per holder and reused, and each bind only replaces
        // its items.
        val adapter = StadiumImagesAdapter()
        rvImages.adapter = adapter
        bind {
            val images = item.images
            ivFullScreen.isVisible = images.isNotEmpty()
            imageViewList.forEachIndexed { index, imageView ->
                val placeHolder =
                    if (index == 0) R.drawable.stadium_place_holder else R.drawable.transparent
                // Slots beyond the image count get the placeholder and lose their listener, so a
                // recycled view never keeps the previous item's picture or click.
                when {
                    index < images.size -> {
                        imageUtilitiesProvider.loadImage(imageView, images[index], placeHolder)
                        imageView.setDebouncedClickListener {
                            // The callback receives the full image list, including images that are
                            // not shown in a slot.
                            stadiumImageClick(index, item.images)
                        }
                    }
                    else -> {
                        imageView.setImageResource(placeHolder)
                        imageView.setOnClickListener(null)
                    }
                }
            }
            // With 7 images the badge shows "+3", and with 20 images the count of 16 is capped at
            // "+9".
            if (images.size > imageViewList.size) {
                val imageCount = images.size - imageViewList.size
                tvImageCount.text = "+${min(imageCount, 9)}"
                tvImageCount.visibility = View.VISIBLE
            } else {
                tvImageCount.visibility = View.GONE
            }
            adapter.items = item.infoItems
        }
    }
}
