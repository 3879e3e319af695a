/*
 * Builds an adapter delegate that draws each MarketSettingItem of a ListItem list as a
 * MarketSettingBinding row. Each row has a title, a drag handle that is visible only for PINNED
 * items, and background and text colours taken from theme attributes by selection state. A tap on
 * the row passes the bound item to itemClickListener. A press on the handle passes the row's view
 * holder to dragListener.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation.adapters

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import bindings.MarketSettingBinding
import colors.ColorResolver
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import items.ListItem
import items.MarketSettingItem
import org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType
import org.melvorix.ui_common.utils.onClick
import org.melvorix.ui_common.utils.tint

@SuppressLint("ClickableViewAccessibility")
fun marketSettingDelegate(
    dragListener: (RecyclerView.ViewHolder) -> Unit,
    itemClickListener: (MarketSettingItem) -> Unit,
) = adapterDelegateViewBinding<MarketSettingItem, ListItem, MarketSettingBinding>(
    viewBinding = { layoutInflater, root -> MarketSettingBinding.inflate(layoutInflater, root, false) }
) {
    // Set once when the view holder is created, but item is read at tap time, so the tap reports
    // whichever item is currently bound.
    binding.root.onClick { itemClickListener(item) }

    bind {
        val item = item
        binding.title.setText(item.title)
        // Keeps its space in the layout when hidden
        binding.ivDrag.isInvisible = item.type != MarketSettingType.PINNED
        // The handle fires on the first touch, so dragging starts without a long press. Returning
        // false leaves the event unconsumed for other handlers.
        binding.ivDrag.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN)
                dragListener.invoke(this)
            false
        }

        val context = context
        // Both branches set both colours, because recycled rows would otherwise keep the previous
        // item's selection look.
        if (item.isSelected) {
            binding.container.background.tint(
                context = context,
                color = ColorResolver.resolveAttr(context, uicore.R.attr.primaryColor)
            )
            binding.title.setTextColor(ColorResolver.resolveAttr(context, uicore.R.attr.textColorPrimary))
        } else {
            binding.container.background.tint(
                context = context,
                color = ColorResolver.resolveAttr(context, uicore.R.attr.textColorSecondary)
            )
            binding.title.setTextColor(ColorResolver.resolveAttr(context, uicore.R.attr.textColorSecondary))
        }
    }
}
