/*
 * Builds a RecyclerView adapter delegate that draws a List<HeroItem> as up to five heroes, each
 * with a portrait, a background resource and a row of up to six smaller images. The view lists are
 * gathered once per view holder, then each bind clears every slot and refills them from the list,
 * handing each hero's image names to bindHeroImages, which maps the hero's position to its row.
 * Heroes and images beyond the available views are dropped through getOrNull and the else branch.
 */
package org.melvorix.cyber.dota.impl.presentation.items

import com.google.android.material.imageview.ShapeableImageView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.HeroItemsBinding
import imageloader.ImageLoader
import resources.R

/**
 * The inflate lambda passes false for attachToParent, so the RecyclerView attaches the view
 * itself.
 */
fun heroItemsAdapterDelegate(
    imageLoader: ImageLoader,
) = adapterDelegateViewBinding<List<HeroItem>, Any, HeroItemsBinding>(
    { layoutInflater, root -> HeroItemsBinding.inflate(layoutInflater, root, false) }
) {
    // Built once when the view holder is created and reused by every bind; position i here pairs
    // with bgList position i and with the i-th image row below.
    val heroList =
        listOf(binding.heroImage1, binding.heroImage2, binding.heroImage3, binding.heroImage4, binding.heroImage5)
    val bgList =
        listOf(binding.heroBg1, binding.heroBg2, binding.heroBg3, binding.heroBg4, binding.heroBg5)
    val firstHeroItems =
        listOf(
            binding.group1Image1,
            binding.group1Image2,
            binding.group1Image3,
            binding.group1Image4,
            binding.group1Image5,
            binding.group1Image6
        )
    val secondHeroItems =
        listOf(
            binding.group2Image1,
            binding.group2Image2,
            binding.group2Image3,
            binding.group2Image4,
            binding.group2Image5,
            binding.group2Image6
        )
    val thirdHeroItems =
        listOf(
            binding.group3Image1,
            binding.group3Image2,
            binding.group3Image3,
            binding.group3Image4,
            binding.group3Image5,
            binding.group3Image6
        )
    val fourthHeroItems =
        listOf(
            binding.group4Image1,
            binding.group4Image2,
            binding.group4Image3,
            binding.group4Image4,
            binding.group4Image5,
            binding.group4Image6
        )
    val fifthHeroItems =
        listOf(
            binding.group5Image1,
            binding.group5Image2,
            binding.group5Image3,
            binding.group5Image4,
            binding.group5Image5,
            binding.group5Image6
        )

    bind {
        // Only the first five heroes are shown; getOrNull skips any further entries. All slots are
        // cleared first, so the unused ones stay empty when the list is shorter.
        heroList.forEach { it.setImageDrawable(null) }
        // Cleared apart from the image because the hero's background is set as a view background,
        // not as the image drawable.
        bgList.forEach { it.background = null }
        listOf(firstHeroItems, secondHeroItems, thirdHeroItems, fourthHeroItems, fifthHeroItems)
            .flatten()
            .forEach { it.setImageDrawable(null) }
        // Inside the lambda, item is one HeroItem and shadows the holder's list. Example: a list
        // of seven heroes fills slots 0 to 4, and indexes 5 and 6 return early at the first
        // getOrNull.
        item.forEachIndexed { index, item ->
            val heroImage = heroList.getOrNull(index) ?: return@forEachIndexed
            val heroBg = bgList.getOrNull(index) ?: return@forEachIndexed
            // item.background is used as a drawable resource id.
            heroBg.setBackgroundResource(item.background)
            imageLoader.load(
                context = context,
                imageView = heroImage,
                url = item.imageUrl,
                placeholder = R.drawable.cybergame_dota_hero_item_placeholder
            )
            bindHeroImages(
                firstHeroItems,
                secondHeroItems,
                thirdHeroItems,
                fourthHeroItems,
                fifthHeroItems,
                imageLoader,
                index,
                item.heroImages
            )
        }
    }
}

// Picks the image row that belongs to the hero at the given position and loads its images.
private fun AdapterDelegateViewBindingViewHolder<List<HeroItem>, HeroItemsBinding>.bindHeroImages(
    firstHeroItems: List<ShapeableImageView>,
    secondHeroItems: List<ShapeableImageView>,
    thirdHeroItems: List<ShapeableImageView>,
    fourthHeroItems: List<ShapeableImageView>,
    fifthHeroItems: List<ShapeableImageView>,
    imageLoader: ImageLoader,
    index: Int,
    heroImageNames: List<String>
) {
    // Example: index 2 selects the third row; any index of 5 or more returns without loading,
    // matching the five rows available.
    val heroImageViews = when (index) {
        0 -> firstHeroItems
        1 -> secondHeroItems
        2 -> thirdHeroItems
        3 -> fourthHeroItems
        4 -> fifthHeroItems
        else -> return
    }
    // This index shadows the hero position and counts images within the row: a hero with eight
    // names loads only the first six, while one with three leaves the last three views empty from
    // the clearing done in bind.
    heroImageNames.forEachIndexed { index, heroImage ->
        val heroImageView = heroImageViews.getOrNull(index) ?: return@forEachIndexed
        imageLoader.load(
            context = context,
            imageView = heroImageView,
            url = heroImage,
            placeholder = R.drawable.cybergame_dota_hero_placeholder
        )
    }
}
