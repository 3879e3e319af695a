/*
 * Builds the adapter delegate for market header rows. It inflates the header binding, sends row
 * clicks and pin clicks to the caller's two callbacks, and binds the title, arrow rotation and pin
 * tint. A full bind sets all three parts without animation. A bind with payloads touches only the
 * arrow (animated) or the pin tint, and leaves the title as it was. Rotation targets come from the
 * private Defaults object.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import colors.ColorResolver
import colors.tint
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.MarketHeaderBinding
import markets.MarketsListItem
import org.melvorix.ui_common.utils.setClickListener
import uicore.R
import uimodel.MarketHeaderItem

fun marketHeaderAdapterDelegate(marketHeaderClickListener: (MarketHeaderItem) -> Unit, pineMarketListener: (MarketHeaderItem) -> Unit):
        AdapterDelegate<List<MarketsListItem>> {
    return adapterDelegateViewBinding<MarketHeaderItem, MarketsListItem, MarketHeaderBinding>(
        { layoutInflater, parent -> MarketHeaderBinding.inflate(layoutInflater, parent, false) },
    ){

        // Listeners are set once per view holder and read item when the click happens, so they
        // report whichever item is bound at that moment.
        binding.root.setClickListener { marketHeaderClickListener(item) }
        binding.ivPin.setClickListener {pineMarketListener(item)}

        // Empty payloads mean a full rebind, as for a new or recycled row, so the arrow snaps to
        // its angle without animating.
        bind { payloads ->
            if (payloads.isEmpty()) {
                animateArrowRotation(binding.ivArrow, item.isExpanded)
                binding.setHeaderTitle(item)
                binding.tintPinIcon(item.isPinned)
                return@bind

            }

            // Partial update: payloads carry sets of changed parts
            payloads
                .map { it as Set<MarketHeaderItem.Payload> }
                .flatten()
                .toSet()
                .forEach { payload ->
                    when (payload) {
                        // Payload sets from several queued updates are merged and deduplicated
                        // above, so an Arrow change animates only once even if it is reported
                        // twice.
                        MarketHeaderItem.Payload.Arrow ->
                            animateArrowRotation(binding.ivArrow, item.isExpanded, animated = true)

                        MarketHeaderItem.Payload.Pin -> {
                            binding.tintPinIcon(item.isPinned)

                        }

                        else -> Unit
                    }
                }
        }
    }
}

private fun MarketHeaderBinding.setHeaderTitle(item: MarketHeaderItem) {
    tvTitle.text = item.title
}



private fun animateArrowRotation(
    arrow: ImageView,
    isExpanded: Boolean,
    animated: Boolean = false,
) {
    // Expanded maps to 180 degrees, which flips the arrow, and collapsed maps back to 0.
    val targetRotation = if (isExpanded) Defaults.EXPANDED_ROTATION else Defaults.COLLAPSED_ROTATION

    if (animated) {
        arrow.animate()
            .rotation(targetRotation)
            .setDuration(150L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    } else {
        arrow.rotation = targetRotation
    }
}

private fun MarketHeaderBinding.tintPinIcon(isPinned: Boolean) {
    // The colour is resolved from a theme attribute on each call, so the tint follows the theme of
    // the row's context.
    val tintColor = ColorResolver.getAttrColor(
        root.context,
        if (isPinned) R.attr.primaryColor else R.attr.controlsBackground50
    )
    ivPin.tint(tintColor)
}

private object Defaults {
    const val COLLAPSED_ROTATION = 0f
    const val EXPANDED_ROTATION = 180f
}
