/*
 * Binds one child row of the expandable bet list in one of two ways: as a grid of round
 * BetAccuracyView buttons built by bindChildren, or as a detail area that bindItem fills with the
 * bet's name, coefficient and blocked/tracked icons. A tap on a button goes through
 * onAccuracyClick. It rebinds the detail area to that bet, marks only the tapped button as
 * selected, and saves the button's index in the shared BetAccuracyHelper under the group id. After
 * building the grid, bindChildren taps the saved button, or the first one, so the detail area
 * shows a bet whenever the group has any. Long presses, and taps on the detail area, reach the
 * caller's listeners only for bets that are not blocked.
 */
package com.melvorix.bethistory.presentation.coupon

import android.animation.AnimatorInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.ChildBets
import com.melvorix.zip.model.zip.game.GameZip
import databinding.GameAccuracyCompactLayoutNewBinding
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.holder.BetAccuracyView
import theme.ThemeUtils

class BetAccuracyViewHolderNew(val containerView: View) : ChildViewHolder<BetAccuracyHelper>(containerView) {

    private val binding = GameAccuracyCompactLayoutNewBinding.bind(itemView)

    fun bindChildren(
        helper: BetAccuracyHelper,
        children: ChildBets,
        defaultChoice: Long,
        game: GameZip,
        showExtra: Boolean,
        childClickListener: (GameZip, BetZip) -> Unit,
        childLongClickListener: (GameZip, BetZip) -> Unit
    ): Unit = with(binding) {
        // The holder is reused, so the old buttons are removed here; without this, each rebind
        // would add a second set of buttons.
        flexbox.removeAllViews()
        container.setTag(betui.R.id.tag_object, game)

        // The vertical padding is half of 8dp and the side margin is half of that. At density 2,
        // dp gives 16, so the padding is 8px and the margin is 4px, around 42dp square buttons.
        val padding = AndroidUtilities.dp(itemView.context, 8f) shr 1
        val margin = padding shr 1
        val size = AndroidUtilities.dp(itemView.context, 42f)
        val builder = FlexboxLayout.LayoutParams(size, size)
        builder.setMargins(margin, padding, margin, padding)
        children.bets.forEach {
            val child = BetAccuracyView(itemView.context)
            // Исходы «да» и «нет» получают дополнительную подпись
            if (it.id == 4558L || it.id == 4566L || it.id == 7199L || it.id == 7201L) {
                child.setExtra(containerView.context.getString(betui.R.string.yes))
            } else if (it.id == 4559L || it.id == 4567L || it.id == 7200L || it.id == 7202L) {
                child.setExtra(containerView.context.getString(betui.R.string.no))
            }
            child.stateListAnimator =
                AnimatorInflater.loadStateListAnimator(itemView.context, betui.R.animator.selectable_state_list_animator)
            child.setTitle(it.formatTitle())
            // The lambda keeps this bet in `it`. The clicked `view` is passed on so that
            // onAccuracyClick can find the matching button by identity.
            child.setOnClickListener { view ->
                onAccuracyClick(
                    this@BetAccuracyViewHolderNew,
                    it,
                    game,
                    showExtra,
                    childClickListener,
                    childLongClickListener,
                    helper,
                    defaultChoice,
                    view
                )
            }

            val background = AppCompatResources.getDrawable(itemView.context, betui.R.drawable.selectable_white_circle)

            // If the drawable cannot be resolved, the button gets a null background with no tint.
            if (background != null) {
                background.setTint(ThemeUtils.getThemeAttrColor(itemView.context, betui.R.attr.background))
            }

            child.background = background
            flexbox.addView(child, builder)
        }

        // getChildAt returns null for an index out of range, so a saved index of 5 in a group of 3
        // bets taps button 0. With no bets nothing is tapped, and the detail area keeps its last
        // content.
        val index = helper.getSelectedIndex(defaultChoice)
        (flexbox.getChildAt(index) ?: flexbox.getChildAt(0))?.callOnClick()
    }

    /**
     * Builds the formatted param and adds "+" for a fixed set of bet ids. Every other id gets no
     * suffix.
     */
    fun BetZip.formatTitle(): String = buildString {
        val valueStr = MoneyFormatter.format(param)
        val postfix = if (id == 4564L || id == 4556L || id in 7199L..7202L) "+" else ""

        append(valueStr)
        append(postfix)
    }


    fun bindItem(
        item: BetZip,
        game: GameZip,
        showExtra: Boolean,
        childClickListener: (GameZip, BetZip) -> Unit,
        childLongClickListener: (GameZip, BetZip) -> Unit
    ) = with(binding) {
        // Blocked bets are drawn at half opacity.
        itemView.alpha = if (item.blocked) 0.5f else 1.0f
        ivBlocked.isVisible = item.blocked
        ivTrack.isVisible = item.isTracked
        // The tap listener is set even for blocked bets, but it does nothing for them. Repeat taps
        // within the debounce timeout are dropped.
        itemView.setDebouncedClickListener(Timeout.TIMEOUT_2000) {
            if (!item.blocked) {
                childClickListener(game, item)
            }
        }
        itemView.setOnLongClickListener { onAccuracyLongClick(item, childLongClickListener, game, it) }
        // The bet is stored in the click area's tag_id so that other code can read which bet this
        // row shows.
        clickArea.setTag(betui.R.id.tag_id, item)
        title.text = item.name
        value.text = item.coef.toString()
    }

    companion object {

        /**
         * Casts every flexbox child to BetAccuracyView, which holds because bindChildren adds only
         * such views. groupId is the key under which the tapped index is saved.
         */
        private fun onAccuracyClick(
            holder: BetAccuracyViewHolderNew,
            bet: BetZip,
            game: GameZip,
            showExtra: Boolean,
            childClickListener: (GameZip, BetZip) -> Unit,
            childLongClickListener: (GameZip, BetZip) -> Unit,
            helper: BetAccuracyHelper,
            groupId: Long,
            it: View
        ) = with(holder) {
            bindItem(bet, game, showExtra, childClickListener, childLongClickListener)
            for (i in 0 until binding.flexbox.childCount) {
                val view = binding.flexbox.getChildAt(i) as BetAccuracyView
                if (view != it) {
                    view.isSelected = false
                } else {
                    view.isSelected = true
                    helper.saveSelectedIndex(groupId, i)
                }
            }
        }

        /**
         * Returns true even for a blocked bet, so the long press is always consumed, even when the
         * listener is not called.
         */
        private fun onAccuracyLongClick(
            item: BetZip,
            childLongClickListener: (GameZip, BetZip) -> Unit,
            game: GameZip,
            it: View
        ) = with(item) {
            if (!blocked) {
                childLongClickListener(game, item)
            }
            true
        }
    }
}
