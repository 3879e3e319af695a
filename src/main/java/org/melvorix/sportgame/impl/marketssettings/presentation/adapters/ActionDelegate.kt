/*
 * Builds the list adapter delegate that renders ActionItem rows of a DisplayableItem list and
 * reports taps by the row's SettingActionType. The click listener is attached once per view holder
 * and reads item at click time, so a recycled row reports its current type. onBind sets the title
 * and icon from that type and then styles the row case by case.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation.adapters

import androidx.core.view.isVisible
import colors.ColorResolver
import databinding.ItemFilterActionBinding
import dsl.adapterDelegateViewBinding
import items.ActionItem
import items.DisplayableItem
import org.melvorix.sportgame.impl.marketssettings.presentation.models.SettingActionType
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.setPaddingDp
import sportgame.R

fun actionMarketSettingDelegate(
    itemClickListener: (SettingActionType) -> Unit
) = adapterDelegateViewBinding<ActionItem, DisplayableItem, ItemFilterActionBinding>(
    { inflater, parent -> ItemFilterActionBinding.inflate(inflater, parent, false) }
) {
    binding.root.setDebouncedClickListener {
        itemClickListener.invoke(item.type)
    }
    onBind {
        binding.tvTitle.text = context.getText(item.type.title)
        binding.ivIcon.setImageResource(item.type.image)
        // SHOW_ALL uses theme colors, a visible divider and no vertical padding; RESET_SETTING
        // uses red_soft, no divider and 8dp top and bottom padding; any other type leaves color,
        // divider and padding as they were.
        when (item.type) {
            SettingActionType.SHOW_ALL -> {
                binding.tvTitle.setTextColor(
                    ColorResolver.resolveAttrColor(
                        context,
                        R.attr.textColorPrimary
                    )
                )

                binding.ivIcon.setColorFilter(
                    ColorResolver.resolveAttrColor(
                        context,
                        R.attr.primaryColor
                    )
                )
                binding.vDivider.isVisible = true
                binding.root.setPaddingDp(top = 0f, bottom = 0f)
            }
            SettingActionType.RESET_SETTING -> {
                binding.tvTitle.setTextColor(ColorResolver.getColor(context, R.color.red_soft))
                binding.ivIcon.setColorFilter(ColorResolver.getColor(context, R.color.red_soft))
                binding.vDivider.isVisible = false
                binding.root.setPaddingDp(top = 8f, bottom = 8f)
            }
            else -> {}
        }
    }
}
