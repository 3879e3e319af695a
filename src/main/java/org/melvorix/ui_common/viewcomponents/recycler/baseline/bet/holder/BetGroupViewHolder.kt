/*
 * Renders one group of bets as a titled row inside a list item, inflating one fresh bet view per
 * bet into the betGroup container on every bind. bindBetGroup clears the container and prunes the
 * bet-id-to-coefficient-view map down to the current bets. It then builds each bet view through
 * getBetLayout and bindBetLayout, and bindBetLayout writes that bet's coefficient view back into
 * the map. Coefficient colour follows the sign of the bet's changed value. Clicks and long clicks
 * pass the game and bet to the constructor callbacks, except for empty or blocked bets.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.holder

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.game.GameZip

import databinding.BetGroupBinding
import databinding.BetLayoutBinding

import org.melvorix.client.R.attr as ThemeAttr
import org.melvorix.client.R.color as ColorRes
import org.melvorix.client.R.dimen as DimenRes
import org.melvorix.client.R.drawable as DrawableRes
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setDebouncedClickListener

import colors.ColorResolver

/**
 * Holds two callbacks that receive the game together with the tapped or long-pressed bet.
 */
class BetGroupViewHolder(
    itemView: View,
    private val childClickListener: (GameZip, BetZip) -> Unit,
    private val childLongClickListener: (GameZip, BetZip) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = BetGroupBinding.bind(itemView)

    /**
     * The three coefficient colours are resolved once per holder from its context, not on every
     * bind.
     */
    private val primaryTextColor =
        ColorResolver.getAttrColor(itemView.context, ThemeAttr.textColorPrimary)

    private val redSoftColor =
        ColorResolver.getColor(itemView.context, ColorRes.red_soft)

    private val greenColor =
        ColorResolver.getColor(itemView.context, ColorRes.green)

    /**
     * Keyed by bet id, holding the coefficient view from the latest bind; it is replaced, not
     * mutated, at the start of each bind.
     */
    private var coefficientViews = hashMapOf<Long, TextView>()

    fun bindBetGroup(game: GameZip, betGroup: BetGroupZip, isAlternate: Boolean) {
        binding.title.text = betGroup.groupName
        // Every bind removes all old bet views, so nothing from a previous bind stays in the
        // container.
        binding.betGroup.removeAllViews()

        coefficientViews = rebuildCoefficientViews(coefficientViews, betGroup.bets)

        // The last bet is flagged so that it gets no end margin.
        betGroup.bets.forEach { bet ->
            val isLastBet = betGroup.bets.indexOf(bet) == betGroup.bets.size - 1
            getBetLayout(game, bet, isAlternate, isLastBet).let {
                binding.betGroup.addView(it)
            }
        }

        // Posted so it runs after layout, when the title has a measured width; before layout that
        // width would be zero.
        binding.betGroup.post {
            if (binding.betGroup.minimumWidth != binding.title.width) {
                binding.betGroup.minimumWidth = binding.title.width
            }
        }
    }

    private fun getBetLayout(game: GameZip, item: BetZip, isAlternate: Boolean, isLast: Boolean): FrameLayout {
        val inflater = LayoutInflater.from(itemView.context)

        // A bet with a zero coefficient and an empty name counts as an empty slot. It is hidden
        // and ignores taps.
        val betEmpty = item.coef == 0.0 && item.name.isEmpty()

        return BetLayoutBinding
            .inflate(inflater, binding.betGroup, false).run {
                root.layoutParams = createLayoutParams(isLast)
                bindBetLayout(this, item, isAlternate, betEmpty)
                // Taps are debounced. Empty or blocked bets swallow the tap without calling back.
                root.setDebouncedClickListener(Timeout.TIMEOUT_500) {
                    if (!betEmpty && !item.blocked) {
                        childClickListener.invoke(game, item)
                    }
                }
                root.setOnLongClickListener {
                    if (!betEmpty && !item.blocked) {
                        childLongClickListener.invoke(game, item)
                    }
                    // Returning true consumes the long press even when no callback fires, so a
                    // normal click is not delivered after it.
                    true
                }
                root
            }
    }

    /**
     * The sign of changed picks the colour: 0 gives the primary text colour, 3 gives green, and -1
     * gives soft red.
     */
    private fun getCoefficientColor(bet: BetZip): Int =
        when {
            bet.changed == 0 -> primaryTextColor
            bet.changed > 0 -> greenColor
            else -> redSoftColor
        }

    /**
     * With WRAP_CONTENT and weight 1, every bet view gets an equal share of the container's spare
     * space.
     */
    private fun createLayoutParams(lastBet: Boolean): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            itemView.resources.getDimensionPixelOffset(DimenRes.bet_view_height)
        ).apply {
            if (!lastBet) {
                marginEnd = itemView.resources.getDimensionPixelOffset(DimenRes.space_8)
            }
            weight = 1f
        }

    private fun bindBetLayout(binding: BetLayoutBinding, bet: BetZip, isAlternate: Boolean, isEmpty: Boolean) {
        // INVISIBLE rather than GONE, so an empty slot still takes its weighted share and the
        // other bets keep their widths.
        binding.root.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE

        binding.betTitle.text = bet.name

        binding.betTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            itemView.resources.getDimension(DimenRes.text_12)
        )

        // Empty slots stop here, so the coefficient, badges, lock icon and alpha keep their
        // inflated defaults.
        if (isEmpty) {
            return
        }

        binding.coefficientText.text = bet.getCoefViewName(isAlternate)
        binding.addedToCouponFav.setInternalBorderColorByAttr(ThemeAttr.primaryColor)
        binding.addedToCouponFav.setExternalBorderColorByAttr(ThemeAttr.contentBackground)
        binding.addedToCouponFav.visibility = if (bet.isAddedToCoupon) View.VISIBLE else View.GONE

        binding.coefficientText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.resources.getDimension(DimenRes.text_14))

        binding.coefficientText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (bet.blocked) DrawableRes.ic_lock_bet_new else 0,
            0
        )

        binding.betTitle.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (bet.isTracked) DrawableRes.ic_eye_ else 0,
            0
        )

        // Blocked bets are made non-clickable and drawn at 45% opacity, and a lock icon is shown
        // next to the coefficient.
        binding.root.isClickable = !bet.blocked
        binding.root.alpha = if (bet.blocked) 0.45f else 1f

        coefficientViews[bet.id]?.let { textView ->
            binding.coefficientText.setTextColor(textView.currentTextColor)
        }

        binding.coefficientText.setTextColor(getCoefficientColor(bet))

        // Records this view so the next bind can find it after rebuildCoefficientViews.
        coefficientViews[bet.id] = binding.coefficientText
    }

    /**
     * Keeps only the entries whose ids appear in the new bets. With old ids {1, 2, 3} and new bets
     * [2, 4], the result holds only 2.
     */
    private fun rebuildCoefficientViews(
        oldViews: HashMap<Long, TextView>,
        bets: List<BetZip>
    ): HashMap<Long, TextView> {
        val newViews = hashMapOf<Long, TextView>()

        bets.forEach { bet ->
            oldViews[bet.id]?.let { view ->
                newViews[bet.id] = view
            }
        }

        return newViews
    }
}
