/*
 * Renders a bet group as a RecyclerView adapter delegate: a title plus a LinearLayout holding one
 * item view per bet. Each view holder keeps its own list of inflated bet bindings and reuses them
 * across binds, so the container only grows and surplus views are hidden. A full bind redraws the
 * title and bets, while payload binds redraw only the parts named in the payload set. A single
 * pair of click and long-click listeners is shared by all bet views. It finds the tapped bet by
 * the view's child index, which depends on cache order, child order and bet list order all
 * matching.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.bet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.view.children
import androidx.core.view.isVisible
import colors.ColorResolver
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.BetGroupBinding
import databinding.BetItemBinding
import org.melvorix.client.R.attr as ThemeAttr
import org.melvorix.client.R.color as ColorRes
import org.melvorix.client.R.dimen as DimenRes
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.bindWithPayloads
import org.melvorix.ui_common.utils.setClickListenerWithTimeout

internal fun betGroupAdapterDelegate() = adapterDelegateViewBinding<BetGroupUiModel, Any, BetGroupBinding>(
    { layoutInflater, parent -> BetGroupBinding.inflate(layoutInflater, parent, false) }
) {
    val greenColor = ColorResolver.getColor(context, ColorRes.green)
    val redColor = ColorResolver.getColor(context, ColorRes.red_soft)
    val textColorDefault = ColorResolver.getAttrColor(context, ThemeAttr.textColorPrimary)
    val betMargin = context.resources.getDimensionPixelSize(DimenRes.space_8)
    // Owned by this view holder: entry i is the binding for child i of betGroup, and entries are
    // never removed.
    val viewCache = mutableListOf<BetItemBinding>()
    val onClickListener = binding.root.setClickListenerWithTimeout(Timeout.TIMEOUT_500) {
        // The listener reads `item` when the click happens, so a recycled holder resolves against
        // its currently bound group.
        binding.betGroup.findModelByView(item, it)?.onClick?.invoke()
    }
    val onLongClickListener = View.OnLongClickListener {
        binding.betGroup.findModelByView(item, it)?.onLongClick?.invoke()
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        true
    }

    // Full bind without payloads, otherwise only the changed parts are rebound.
    bindWithPayloads(
        {
            binding.title.text = item.title
            binding.betGroup.fillBetContainer(
                item.bets, textColorDefault, greenColor, redColor, betMargin, onClickListener, onLongClickListener, viewCache
            )
        },
        { payloads: Set<BetGroupUiModel.BetGroupPayload> ->
            payloads.forEach { payload ->
                when(payload) {
                    BetGroupUiModel.BetGroupPayload.TitleChanged -> binding.title.text = item.title
                    BetGroupUiModel.BetGroupPayload.BetsChanged -> binding.betGroup.fillBetContainer(
                        item.bets, textColorDefault, greenColor, redColor, betMargin, onClickListener, onLongClickListener, viewCache
                    )
                }
            }
        }
    )
}

// Shows one cached bet view per model, inflating missing ones and hiding the surplus.
private fun LinearLayout.fillBetContainer(
    list: List<BetUiModel>,
    @ColorInt colorDefault: Int,
    @ColorInt colorGreen: Int,
    @ColorInt colorRed: Int,
    @Px betMargin: Int,
    onClickListener: View.OnClickListener,
    onLongClickListener: View.OnLongClickListener,
    viewCache: MutableList<BetItemBinding>
) {
    // Example: with 5 existing children and 3 bets, children 0 to 2 become visible and 3 to 4 are
    // hidden but kept for reuse. Views inflated below are visible by default.
    children.forEachIndexed { index, view -> view.isVisible = index < list.size }
    list.forEachIndexed { index, model ->
        val betView = viewCache.getOrNull(index) ?: BetItemBinding.inflate(LayoutInflater.from(context), this, false).also { newView ->
            newView.root.layoutParams = createMarginParams(betMargin)
            newView.root.setOnClickListener(onClickListener)
            newView.root.setOnLongClickListener(onLongClickListener)
            addView(newView.root)
            viewCache.add(newView)
        }
        betView.bindState(model)
        betView.bindTitle(model)
        betView.bindValue(model, colorDefault, colorGreen, colorRed)
        betView.bindMarker(model)
    }
}

private fun LinearLayout.findModelByView(group: BetGroupUiModel, view: View): BetUiModel? {
    // If the view is not a child, indexOfChild gives -1, getOrNull returns null, and the click is
    // ignored.
    return indexOfChild(view).let { index -> group.bets.getOrNull(index) }
}

private fun createMarginParams(@Px margin: Int) = MarginLayoutParams(
    MarginLayoutParams.WRAP_CONTENT,
    MarginLayoutParams.WRAP_CONTENT
).apply {
    marginEnd = margin
}

private fun BetItemBinding.bindTitle(model: BetUiModel) {
    tvBetTitle.text = model.betTitle
    // titleIcon is a drawable resource id placed at the end side; a value of 0 means no drawable.
    tvBetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.titleIcon, 0)
}

private fun BetItemBinding.bindValue(
    model: BetUiModel,
    @ColorInt colorDefault: Int,
    @ColorInt colorGreen: Int,
    @ColorInt colorRed: Int,
) {
    tvCoefficient.text = model.coefficient
    tvCoefficient.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.coefficientIcon, 0)
    tvCoefficient.setTextColor(
        when(model.coefficientColor) {
            BetUiModel.Color.NORMAL -> colorDefault
            BetUiModel.Color.GREEN -> colorGreen
            BetUiModel.Color.RED -> colorRed
        }
    )
}

private fun BetItemBinding.bindState(model: BetUiModel) {
    ivCouponMarker.setInternalBorderColorByAttr(ThemeAttr.primaryColor)
    ivCouponMarker.setExternalBorderColorByAttr(ThemeAttr.contentBackground)

    // A non-clickable bet stops reacting to taps, focus and long presses alike. It stays visible
    // but is shown at the model's alpha.
    betItem.isClickable = model.clickable
    betItem.isFocusable = model.clickable
    betItem.isLongClickable = model.clickable

    betItem.alpha = model.alpha
}

private fun BetItemBinding.bindMarker(model: BetUiModel) {
    // GONE rather than INVISIBLE, so a hidden marker takes up no space.
    ivCouponMarker.visibility = if(model.addedToCoupon) View.VISIBLE else View.GONE
}
