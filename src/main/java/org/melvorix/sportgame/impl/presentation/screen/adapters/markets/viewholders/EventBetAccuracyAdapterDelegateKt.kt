/*
 * Renders one bet row, built from a BetAccuracyModel, in a RecyclerView: a name with a lock icon
 * and a colour, secondary text with an eye icon, a coupon marker, and a nested flexbox list of
 * selectable values. The delegate factory sets up listeners and the nested adapter once per view
 * holder. It then hands binding to the top-level extension functions, each of which reads the
 * holder's current item and updates one part of the view. A bind with no payloads calls all seven
 * of them, while a payload list calls only the ones its payloads name.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders

import androidx.core.view.isVisible
import colors.ColorResolver
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.EventBetAccuracyItemBinding
import items.AdapterItem
import model.BetAccuracyModel
import org.melvorix.sportgame.impl.betting.presentation.markets.BetEventModel
import org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders.adapters.BetAccuracyAdapter
import org.melvorix.sportgame.impl.presentation.screen.models.ColorType
import org.melvorix.ui_common.utils.bindWithListPayloads
import org.melvorix.ui_common.utils.setOnLongClick
import org.melvorix.ui_common.utils.throttleClick
import resources.R

fun eventBetAccuracyAdapterDelegate(
    betEventClickListener: (BetEventModel) -> Unit,
    betEventLongClickListener: (BetEventModel) -> Unit,
    selectBetButtonListener: (Long, Long, Float) -> Unit
): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<BetAccuracyModel, AdapterItem, EventBetAccuracyItemBinding>(
        viewBinding = { inflater, root -> EventBetAccuracyItemBinding.inflate(inflater, root, false) }
    ) {
        // The nested adapter is created once per holder, but it reads item when a value is tapped.
        // So the bet id passed upward is that of the row bound at that moment, even after the
        // holder is recycled for another bet.
        val adapter = BetAccuracyAdapter { id: Long, value: Float ->
            selectBetButtonListener(id, item.bet.betId, value)
        }

        // The row direction lays the value buttons out side by side instead of in a vertical list.
        binding.recyclerView.layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
        }
        binding.recyclerView.adapter = adapter

        // The marker's two border colours come from theme attributes, so they follow the active
        // theme.
        binding.ivCouponMarker.setInternalBorderColorByAttr(R.attr.primaryColor)
        binding.ivCouponMarker.setExternalBorderColorByAttr(R.attr.contentBackground)

        // The BetEventModel is built inside the handler from the current item rather than captured
        // at creation time, so a recycled holder reports the bet it now shows.
        binding.vBackground.throttleClick {
            betEventClickListener.invoke(
                BetEventModel(
                    eventId = item.bet.eventId,
                    marketId = item.bet.marketId,
                    betId = item.bet.betId,
                    betType = item.bet.betType
                )
            )
        }

        binding.vBackground.setOnLongClick {
            betEventLongClickListener.invoke(
                BetEventModel(
                    eventId = item.bet.eventId,
                    marketId = item.bet.marketId,
                    betId = item.bet.betId,
                    betType = item.bet.betType
                )
            )
            // Returning true reports the long press as handled.
            true
        }

        // Full bind without payloads, partial update for each payload otherwise
        bindWithListPayloads(
            {
                setCouponMarkerVisibility()
                bindLockState()
                bindAdapterItems(adapter)
                bindName()
                bindTextColor()
                bindSecondaryText()
                bindEyeIcon()
            }
        ) { payload: BetAccuracyModel.Payload ->
            when (payload) {
                BetAccuracyModel.Payload.CouponMarker -> {
                    setCouponMarkerVisibility()
                }
                BetAccuracyModel.Payload.LockState -> {
                    bindLockState()
                }
                BetAccuracyModel.Payload.AdapterItems -> {
                    bindAdapterItems(adapter)
                }
                BetAccuracyModel.Payload.Name -> {
                    bindName()
                }
                BetAccuracyModel.Payload.TextColor -> {
                    bindTextColor()
                }
                BetAccuracyModel.Payload.SecondaryText -> {
                    bindSecondaryText()
                }
                BetAccuracyModel.Payload.EyeIcon -> {
                    bindEyeIcon()
                }
            }
        }
    }

fun AdapterDelegateViewBindingViewHolder<BetAccuracyModel, EventBetAccuracyItemBinding>.setCouponMarkerVisibility() {
    // When couponMarkerVisible is false, the view is hidden (GONE under isVisible), so it takes no
    // space.
    binding.ivCouponMarker.isVisible = item.bet.couponMarkerVisible
}

fun AdapterDelegateViewBindingViewHolder<BetAccuracyModel, EventBetAccuracyItemBinding>.bindAdapterItems(
    adapter: BetAccuracyAdapter
) {
    // The nested list is replaced with item.betItems on every full bind and on each AdapterItems
    // payload.
    adapter.setItems(item.betItems)
}

fun AdapterDelegateViewBindingViewHolder<BetAccuracyModel, EventBetAccuracyItemBinding>.bindLockState() {
    // Passing 0 as the start drawable clears it. A recycled view that once showed a locked bet
    // therefore loses the lock icon when it is bound to an unlocked one.
    binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
        if (item.bet.locked) R.drawable.ic_lock_new else 0,
        0,
        0,
        0
    )
    // Locked rows turn off click, focus and long click on the background, so neither listener can
    // fire. The same alpha value then dims all four views together.
    binding.vBackground.isClickable = !item.bet.locked
    binding.vBackground.isFocusable = !item.bet.locked
    binding.vBackground.isLongClickable = !item.bet.locked
    binding.vBackground.setAlpha(item.bet.alpha)
    binding.tvName.setAlpha(item.bet.alpha)
    binding.tvSecondaryText.setAlpha(item.bet.alpha)
    binding.ivCouponMarker.alpha = item.bet.alpha
}

fun AdapterDelegateViewBindingViewHolder<BetAccuracyModel, EventBetAccuracyItemBinding>.bindName() {
    binding.tvName.text = item.bet.name
}

fun AdapterDelegateViewBindingViewHolder<BetAccuracyModel, EventBetAccuracyItemBinding>.bindTextColor() {
    // The colour is resolved on each bind. NORMAL reads textColorPrimary from the theme, while
    // GREEN and RED use fixed colour resources, for example RED gives red_soft.
    val color = when (item.bet.colorType) {
        ColorType.NORMAL -> {
            ColorResolver.getAttrColor(binding.root.context, R.attr.textColorPrimary)
        }

        ColorType.GREEN -> {
            ColorResolver.getColor(binding.root.context, R.color.green)
        }

        ColorType.RED -> {
            ColorResolver.getColor(binding.root.context, R.color.red_soft)
        }
    }
    binding.tvName.setTextColor(color)
}

fun AdapterDelegateViewBindingViewHolder<BetAccuracyModel, EventBetAccuracyItemBinding>.bindSecondaryText() {
    binding.tvSecondaryText.text = item.bet.secondaryText
}

fun AdapterDelegateViewBindingViewHolder<BetAccuracyModel, EventBetAccuracyItemBinding>.bindEyeIcon() {
    // The eye icon sits in the end slot, the third argument, and 0 clears it when eyeIconVisible
    // is false.
    binding.tvSecondaryText.setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        if (item.bet.eyeIconVisible) R.drawable.ic_eye_ else 0,
        0
    )
}
