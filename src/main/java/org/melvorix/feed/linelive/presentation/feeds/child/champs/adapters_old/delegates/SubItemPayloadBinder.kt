/*
 * Fills a championship sub-row from its ChampSubItem on each bind: fully when the payload list is
 * empty, and field by field otherwise. Unlike the single-row binder, a full bind also sets the
 * row's last flag and, for id -2, shows a local icon instead of a loaded image. Partial updates
 * touch only the multi-select view, so the title, image, badge and last flag change only through a
 * full bind.
 */
package org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old.delegates

import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import databinding.ItemFeedsChampSubBinding
import icons.getButtonIcon
import models.ChampSubItem
import org.melvorix.ui_common.utils.setDrawableBackgroundColor
import org.melvorix.uikit.components.badges.BadgeType
import uikit.R

/** Binds the whole item when there are no payloads, otherwise applies each partial update. */
internal class SubItemPayloadBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<ChampSubItem, ItemFeedsChampSubBinding>,
    private val payloadHolder: AdapterDelegateViewBindingViewHolder<ChampSubItem, ItemFeedsChampSubBinding>,
) : (List<Any>) -> Unit {
    fun bindPayloads(rawPayloads: List<Any>) {
        if (rawPayloads.isEmpty()) {
            // Set on every full bind so that a recycled holder does not keep the previous row's
            // flag.
            holder.binding.rootView.setLast(holder.item.isLast)
            // Example: isPopular true and isNew true give the popular badge; both false give null.
            val badgeType = when {
                holder.item.isPopular -> BadgeType.WIDGET_BADGE_CHAMPIONSHIP_POPULAR
                holder.item.isNew -> BadgeType.WIDGET_BADGE_CHAMPIONSHIP_NEW
                else -> null
            }
            holder.binding.imageView.setBadgeType(badgeType)
            // Id -2 takes its icon from item.iconRes and skips loading imageUrl.
            if (holder.item.id == -2L) {
                holder.binding.imageView.setIconResource(holder.item.iconRes)
            } else {
                // Other ids load imageUrl with the tinted glyph as the default drawable; if
                // getDrawable returns null, null is passed untinted.
                val imageDefaultDrawable = ContextCompat.getDrawable(holder.context, R.drawable.ic_glyph_language)
                imageDefaultDrawable?.setDrawableBackgroundColor(holder.context, R.attr.uikitSecondary)
                holder.binding.imageView.loadImage(
                    holder.item.imageUrl,
                    imageDefaultDrawable,
                )
            }
            holder.binding.titleView.setTitle(holder.item.title)
            holder.binding.multiSelectView.setCount(holder.item.count)
            holder.binding.multiSelectView.setButtonIcon(getButtonIcon(holder.context, holder.item.favoriteInfo.iconRes))
            // Here the item's isCheckBoxEnabled is set before bindMultiSelectEnabled. When
            // multi-select is off, that function's own setCheckBoxEnabled call therefore runs
            // last.
            holder.binding.multiSelectView.setCheckBoxChecked(holder.item.isChecked)
            holder.binding.multiSelectView.setCheckBoxEnabledWithAlpha(holder.item.isCheckBoxEnabled)
            holder.bindMultiSelectEnabled(holder.item.isMultiSelectEnabled)
        } else {
            // Each payload object is cast to a collection of ChampSubItem.Payload and flattened,
            // keeping the order in which the adapter passed them.
            val payloads = rawPayloads.flatMap {
                it as Collection<ChampSubItem.Payload>
            }
            payloads.forEach {
                when (it) {
                    is ChampSubItem.Payload.ButtonIcon -> payloadHolder.binding.multiSelectView.setButtonIcon(getButtonIcon(payloadHolder.context, it.iconRes))
                    is ChampSubItem.Payload.Count -> payloadHolder.binding.multiSelectView.setCount(it.value)
                    is ChampSubItem.Payload.MultiSelect -> payloadHolder.bindMultiSelectEnabled(it.value)
                    is ChampSubItem.Payload.CheckBoxChecked -> payloadHolder.binding.multiSelectView.setCheckBoxChecked(it.value)
                    is ChampSubItem.Payload.CheckBoxEnabled -> payloadHolder.binding.multiSelectView.setCheckBoxEnabledWithAlpha(it.value)
                }
            }
        }
    }

    /**
     * Runs bindPayloads, so the instance can serve as the bind block.
     */
    override fun invoke(rawPayloads: List<Any>) {
        bindPayloads(rawPayloads)
    }
}
