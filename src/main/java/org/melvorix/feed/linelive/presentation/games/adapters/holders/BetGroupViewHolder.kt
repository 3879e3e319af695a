/*
 * Renders one bet group in a list row: it shows the group title, then inflates one weighted bet
 * view per bet into a horizontal container. Each bet view sends clicks and long clicks to the
 * supplied listeners, unless the bet is empty or blocked. A per-holder map from bet id to
 * coefficient TextView lives across binds. It lets a rebound bet start from the text colour its
 * previous view had before the new colour, set by the sign of coefChange, is applied.
 */
package org.melvorix.feed.linelive.presentation.games.adapters.holders

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import betclick.BetLongClick
import betgrouplayout.BetGroupLayoutBinding
import betlayout.BetLayoutBinding
import colors.ColorResolver
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.game.GameZip
import feedui.R
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setClickWithTimeout

internal class BetGroupViewHolder(
    private val isCoefficientFormat: Boolean,
    private val childClickListener: (GameZip, BetZip) -> Unit,
    private val childLongClickListener: (BetLongClick) -> Unit,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val viewBinding = BetGroupLayoutBinding.bind(itemView)

    /**
     * The map is replaced on each bind by a copy pruned to the new group's bet ids, so it never
     * holds views for bets that have left the group.
     */
    private var coefficientViews: HashMap<Long, TextView> = hashMapOf()

    private val defaultTextColor =
        ColorResolver.resolveAttrColor(itemView.context, R.attr.textColorPrimary)

    private val redColor =
        ColorResolver.resolveColor(itemView.context, R.color.red_soft)

    private val greenColor =
        ColorResolver.resolveColor(itemView.context, R.color.green)

    fun bindBetGroup(game: GameZip, betGroup: BetGroupZip) {
        viewBinding.title.text = betGroup.groupName
        // The holder is recycled, so every bind rebuilds the bet views from scratch.
        viewBinding.betsContainer.removeAllViews()
        // The map is pruned before the views are created, because bindBetView both reads old
        // entries from it and writes new ones.
        coefficientViews = updateCoefficientViews(coefficientViews, betGroup.bets)
        betGroup.bets.forEach { betZip ->
            val betLayout = createBetLayout(
                game,
                betZip,
                betGroup.bets.indexOf(betZip) == betGroup.bets.size - 1
            )
            viewBinding.betsContainer.addView(betLayout)
        }
        // Keeps the bets row at least as wide as the group title.
        viewBinding.betsContainer.post {
            // The post runs after layout, when the title width is measured; the check skips the
            // assignment when the width already matches.
            if (viewBinding.betsContainer.minimumWidth != viewBinding.title.width) {
                viewBinding.betsContainer.minimumWidth = viewBinding.title.width
            }
        }
    }

    fun createBetLayout(game: GameZip, item: BetZip, isLast: Boolean): FrameLayout {
        val betLayoutBinding = BetLayoutBinding.inflate(
            LayoutInflater.from(itemView.context),
            viewBinding.betsContainer,
            false
        )

        betLayoutBinding.root.layoutParams = createLayoutParams(isLast)
        // A bet counts as empty only when its coefficient is 0.0 and its name is empty.
        val betEmpty = item.coef == .0 && item.name.isEmpty()

        setClickWithTimeout(betLayoutBinding.root, Timeout.TIMEOUT_500) {
            if (betEmpty.not() && !item.isBlocked) {
                childClickListener(game, item)
            }
        }

        betLayoutBinding.root.setOnLongClickListener {
            if (betEmpty.not() &&!item.isBlocked) {
                // Read when the long click happens, after bindBetView has set the coupon badge
                // from isAddedToCoupon.
                val isBetTracked = betLayoutBinding.addedToCoupon.visibility == View.VISIBLE
                childLongClickListener(BetLongClick(game, item, isBetTracked))
            }
            // Returning true consumes the long press even when it is ignored.
            true
        }

        bindBetView(betLayoutBinding, item, betEmpty)
        return betLayoutBinding.root
    }

    fun getCoefficientColor(betZip: BetZip): Int =
        when {
            // A change of zero keeps the theme text colour, a positive change gives green and a
            // negative change gives red.
            betZip.coefChange == 0 -> defaultTextColor
            betZip.coefChange > 0 -> greenColor
            else -> redColor
        }

    fun bindBetView(
        betLayoutBinding: BetLayoutBinding,
        betZip: BetZip,
        emptyView: Boolean
    ) {
        betLayoutBinding.root.visibility =
            if (emptyView) View.INVISIBLE else View.VISIBLE
        betLayoutBinding.betName.text = betZip.name
        betLayoutBinding.betName.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.resources.getDimension(R.dimen.text_12))

        // Empty bets stop here, so their coefficient, badge, icons and alpha are left unset.
        if (emptyView) return

        betLayoutBinding.coefficientText.text = betZip.formatCoefficient(isCoefficientFormat)
        betLayoutBinding.addedToCoupon.setInternalBorderColorByAttr(R.attr.primaryColor)
        betLayoutBinding.addedToCoupon.setExternalBorderColorByAttr(R.attr.contentBackground)
        betLayoutBinding.addedToCoupon.visibility =
            if (betZip.isAddedToCoupon) View.VISIBLE else View.GONE
        betLayoutBinding.coefficientText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.resources.getDimension(R.dimen.text_14))
        betLayoutBinding.coefficientText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (betZip.isBlocked) R.drawable.ic_lock_bet_new else 0,
            0
        )
        betLayoutBinding.betName.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (betZip.isTracked) R.drawable.ic_eye_ else 0,
            0
        )
        betLayoutBinding.root.isClickable = !betZip.isBlocked
        // Blocked bets are dimmed to 45% opacity.
        betLayoutBinding.root.alpha = if (betZip.isBlocked) .45f else 1f

        coefficientViews[betZip.betId]?.let {
            // Copies the colour from this bet's previous view so the new view starts from it
            // before the new colour is applied.
            betLayoutBinding.coefficientText.setTextColor(it.currentTextColor)
        }
        ColorResolver.applyTextColor(betLayoutBinding.coefficientText, getCoefficientColor(betZip))
        // Registers the new view so the next bind can read its colour.
        coefficientViews[betZip.betId] = betLayoutBinding.coefficientText
    }

    /**
     * Keeps only the entries whose bet id appears in bets; the input map itself is not changed.
     */
    fun updateCoefficientViews(viewMap: HashMap<Long, TextView>, bets: List<BetZip>): HashMap<Long, TextView> {
        val changedCoefficientViews = hashMapOf<Long, TextView>()
        bets.forEach { zip ->
            viewMap[zip.betId]?.let { textView ->
                changedCoefficientViews[zip.betId] = textView
            }
        }
        return changedCoefficientViews
    }

    fun createLayoutParams(isNeedClearMarginEnd: Boolean): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            itemView.resources.getDimensionPixelOffset(R.dimen.bet_view_height)
        ).apply {
            if (isNeedClearMarginEnd.not()) {
                marginEnd = itemView.resources.getDimensionPixelOffset(R.dimen.space_8)
            }
            // Equal weights share the container's spare width evenly across the bets.
            weight = 1f
        }
}
