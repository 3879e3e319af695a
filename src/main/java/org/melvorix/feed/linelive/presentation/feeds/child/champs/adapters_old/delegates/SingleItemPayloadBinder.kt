/*
 * Fills a single championship row from its ChampSingleItem, either fully or from change payloads.
 * The delegate creates one binder per holder and registers it through bind, so invoke runs on
 * every bind with that call's payload list. An empty list means a full bind from the holder's
 * current item. A non-empty list applies only the listed changes to payloadHolder's views.
 */
package org.melvorix.feed.linelive.presentation.feeds.child.champs.adapters_old.delegates

import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import databinding.ItemFeedsChampSingleBinding
import icons.getButtonIcon
import models.ChampSingleItem
import org.melvorix.ui_common.utils.setDrawableBackgroundColor
import org.melvorix.uikit.components.badges.BadgeType
import uikit.R

/** Binds the whole item when there are no payloads, otherwise applies each partial update. */
internal class SingleItemPayloadBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<ChampSingleItem, ItemFeedsChampSingleBinding>,
    private val payloadHolder: AdapterDelegateViewBindingViewHolder<ChampSingleItem, ItemFeedsChampSingleBinding>,
) : (List<Any>) -> Unit {
    fun bindPayloads(rawPayloads: List<Any>) {
        if (rawPayloads.isEmpty()) {
            // isPopular wins over isNew. With both false the badge type is null, which clears any
            // badge left from a recycled row.
            val badgeType = when {
                holder.item.isPopular -> BadgeType.WIDGET_BADGE_CHAMPIONSHIP_POPULAR
                holder.item.isNew -> BadgeType.WIDGET_BADGE_CHAMPIONSHIP_NEW
                else -> null
            }
            holder.binding.imageView.setBadgeType(badgeType)
            // The tinted glyph is passed to loadImage as the default drawable. getDrawable may
            // return null, and then the tint is skipped.
            val imageDefaultDrawable = ContextCompat.getDrawable(holder.context, R.drawable.ic_glyph_language)
            imageDefaultDrawable?.setDrawableBackgroundColor(holder.context, R.attr.uikitSecondary)
            holder.binding.imageView.loadImage(
                holder.item.imageUrl,
                imageDefaultDrawable,
            )
            holder.binding.titleView.setTitle(holder.item.title)
            holder.binding.multiSelectView.setCount(holder.item.count)
            holder.binding.multiSelectView.setButtonIcon(getButtonIcon(holder.context, holder.item.favoriteInfo.iconRes))
            // Runs before setCheckBoxEnabledWithAlpha, so the item's own isCheckBoxEnabled is
            // applied last.
            holder.bindMultiSelectEnabled(holder.item.isMultiSelectEnabled)
            holder.binding.multiSelectView.setCheckBoxChecked(holder.item.isChecked)
            holder.binding.multiSelectView.setCheckBoxEnabledWithAlpha(holder.item.isCheckBoxEnabled)
        } else {
            // Every raw payload must be a collection of ChampSingleItem.Payload, or the cast
            // fails. Example: [[Count(3)], [CheckBoxChecked(true), ButtonIcon(i)]] flattens to
            // three updates, applied in that order.
            val payloads = rawPayloads.flatMap {
                it as Collection<ChampSingleItem.Payload>
            }
            payloads.forEach {
                when (it) {
                    is ChampSingleItem.Payload.ButtonIcon -> payloadHolder.binding.multiSelectView.setButtonIcon(getButtonIcon(payloadHolder.context, it.iconRes))
                    is ChampSingleItem.Payload.Count -> payloadHolder.binding.multiSelectView.setCount(it.value)
                    is ChampSingleItem.Payload.MultiSelect -> payloadHolder.bindMultiSelectEnabled(it.value)
                    is ChampSingleItem.Payload.CheckBoxChecked -> payloadHolder.binding.multiSelectView.setCheckBoxChecked(it.value)
                    is ChampSingleItem.Payload.CheckBoxEnabled -> payloadHolder.binding.multiSelectView.setCheckBoxEnabledWithAlpha(it.value)
                }
            }
        }
    }

    /**
     * Lets the binder itself be passed as the (List<Any>) -> Unit bind block.
     */
    override fun invoke(rawPayloads: List<Any>) {
        bindPayloads(rawPayloads)
    }
}
