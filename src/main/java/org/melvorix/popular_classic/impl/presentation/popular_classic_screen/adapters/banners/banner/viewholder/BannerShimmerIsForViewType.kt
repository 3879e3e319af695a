/*
 * Function object deciding whether a list item is handled by this view type.
 */
package org.melvorix.popular_classic.impl.presentation.popular_classic_screen.adapters.banners.banner.viewholder

import Cf0.b_2

class BannerShimmerIsForViewType : (Any?, List<*>, Int) -> Boolean {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        // Only the item's runtime type counts; items and position are ignored, and null yields
        // false.
        return item is b_2
    }
}
