/*
 * Builds a list adapter delegate for one event bet row: it inflates the row binding, sends click
 * and long-click on the background to callbacks with the row's event, market, group and bet ids,
 * and copies item state into the views. Binding goes through bindWithPayloads. A full bind runs
 * every update helper, and a payload bind runs only the helpers named in the payload set. Each
 * private extension reads the current item and updates one aspect of the row. A new payload kind
 * needs its own helper and a call in both lambdas.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders

import androidx.core.view.isGone
import androidx.core.view.isVisible
import betitems.BaseViewHolder
import colors.ColorResolver
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.EventBetItemBinding
import listitems.BetListItem
import org.melvorix.sportgame.impl.betting.presentation.markets.BetEventModel
import org.melvorix.sportgame.impl.presentation.screen.models.ColorType
import org.melvorix.ui_common.utils.bindWithPayloads
import org.melvorix.ui_common.utils.setOnLongClick
import org.melvorix.ui_common.utils.throttleClick
import resources.R

fun eventBetAdapterDelegate(
    betEventClickListener: (model: BetEventModel) -> Unit,
    betEventLongClickListener: (model: BetEventModel) -> Unit
) = adapterDelegateViewBinding<BaseViewHolder, BetListItem, EventBetItemBinding>(
    { layoutInflater, parent -> EventBetItemBinding.inflate(layoutInflater, parent, false) }
) {

    // This block runs once when the holder is created, not on each bind. The listeners read item
    // when they fire, so they report the row that is bound at that moment.
    with(binding) {

        // The marker border colours come from theme attributes and do not depend on the item, so
        // they are set only here.
        ivCouponMarker.setInternalBorderColorByAttr(R.attr.primaryColor)
        ivCouponMarker.setExternalBorderColorByAttr(R.attr.contentBackground)

        vBackground.throttleClick {
            betEventClickListener.invoke(
                BetEventModel(
                    item.eventId,
                    item.marketId,
                    item.groupId,
                    item.betId
                )
            )
        }

        vBackground.setOnLongClick {
            betEventLongClickListener.invoke(
                BetEventModel(
                    item.eventId,
                    item.marketId,
                    item.groupId,
                    item.betId
                )
            )
            // Returning true reports the long press as handled.
            return@setOnLongClick true
        }
    }

    // Without payloads every part is bound; otherwise only the changed parts are updated.
    bindWithPayloads(
        {
            // Both updateVisibility and updateCouponMarker write the marker's visibility, and the
            // later call wins. On a full bind couponMarkerVisible therefore decides it: hidden
            // true with couponMarkerVisible true leaves the marker shown.
            updateVisibility()
            updateCouponMarker()
            updateLockState()
            updateCoefficient()
            updateCoefficientColor()
            updateBetTitle()
            updateEyeIcon()
        },
        { payloads: Set<BaseViewHolder.BetGroupPayload> ->
            payloads.forEach {
                // A Set holds each payload kind at most once, so each helper runs at most once per
                // pass. The order follows the set's iteration order.
                when (it) {
                    BaseViewHolder.BetGroupPayload.Visibility -> updateVisibility()
                    BaseViewHolder.BetGroupPayload.CouponMarker -> updateCouponMarker()
                    BaseViewHolder.BetGroupPayload.LockState -> updateLockState()
                    BaseViewHolder.BetGroupPayload.Coefficient -> updateCoefficient()
                    BaseViewHolder.BetGroupPayload.CoefficientColor -> updateCoefficientColor()
                    BaseViewHolder.BetGroupPayload.BetTitle -> updateBetTitle()
                    BaseViewHolder.BetGroupPayload.EyeIcon -> updateEyeIcon()
                }
            }
        }
    )
}

private fun AdapterDelegateViewBindingViewHolder<BaseViewHolder, EventBetItemBinding>.updateCouponMarker() {
    with(binding) {
        ivCouponMarker.isVisible = item.couponMarkerVisible
    }
}

private fun AdapterDelegateViewBindingViewHolder<BaseViewHolder, EventBetItemBinding>.updateLockState() {
    with(binding) {
        // Index 0 is the start slot, so the lock icon sits before the coefficient; passing 0
        // clears the slot.
        tvCoefficient.setCompoundDrawablesWithIntrinsicBounds(
            if (item.locked) R.drawable.ic_lock_new else 0,
            0,
            0,
            0
        )
        // Locking only blocks click, focus and long click. Dimming comes from item.alpha alone and
        // is applied to all four views, whether or not the item is locked.
        vBackground.isClickable  = !item.locked
        vBackground.isFocusable  = !item.locked
        vBackground.isLongClickable  = !item.locked
        vBackground.alpha        = item.alpha
        tvCoefficient.alpha     = item.alpha
        tvBetTitle.alpha        = item.alpha
        ivCouponMarker.alpha    = item.alpha
    }
}

private fun AdapterDelegateViewBindingViewHolder<BaseViewHolder, EventBetItemBinding>.updateCoefficient() {
    with(binding) {
        tvCoefficient.text = item.coefficient
    }
}

private fun AdapterDelegateViewBindingViewHolder<BaseViewHolder, EventBetItemBinding>.updateCoefficientColor() {
    with(binding) {
        tvCoefficient.setTextColor(
            when (item.coefficientColor) {
                // NORMAL resolves a theme attribute, so it follows the theme. GREEN and RED use
                // fixed colour resources.
                ColorType.NORMAL -> ColorResolver.getAttrColor(root.context, R.attr.textColorPrimary)
                ColorType.GREEN -> ColorResolver.getColor(root.context, R.color.green)
                ColorType.RED -> ColorResolver.getColor(root.context, R.color.red_soft)
            }
        )
    }
}

private fun AdapterDelegateViewBindingViewHolder<BaseViewHolder, EventBetItemBinding>.updateVisibility() {
    with(binding) {
        vBackground.isVisible = item.hidden.not()
        tvBetTitle.isVisible = item.hidden.not()
        tvCoefficient.isVisible = item.hidden.not()
        // The double negation gives isGone = hidden. With hidden true, every view in the row is
        // removed from layout.
        ivCouponMarker.isGone = item.hidden.not().not()
    }
}

private fun AdapterDelegateViewBindingViewHolder<BaseViewHolder, EventBetItemBinding>.updateBetTitle() {
    with(binding) {
        tvBetTitle.text = item.betTitle
    }
}

private fun AdapterDelegateViewBindingViewHolder<BaseViewHolder, EventBetItemBinding>.updateEyeIcon() {
    with(binding) {
        // The eye icon goes in the end slot, after the title text; 0 removes it.
        tvBetTitle.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (item.eyeVisible) R.drawable.ic_eye_ else 0,
            0
        )
    }
}
