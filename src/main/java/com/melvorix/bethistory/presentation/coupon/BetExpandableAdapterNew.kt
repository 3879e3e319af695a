/*
 * Adapts BetGroupZip groups and their ChildBets rows to the bignerdranch expandable RecyclerView.
 * The child view type picks the layout. Rows in ACCURACY_COMPACT groups use VIEW_TYPE_GROUP and
 * BetAccuracyViewHolderNew. Every other row uses its own ChildBets viewType, whose value shifted
 * right by one gives how many bet cells sit side by side in a LinearLayout held by
 * BetChildContainerViewHolder. betAdapterType selects both the cell holder kind and the header
 * holder kind. updateItems sets the game, and child rows stay unbound while the game is null.
 */
package com.melvorix.bethistory.presentation.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.BetAdapterType
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.bet.BetGroupZip
import com.melvorix.zip.model.zip.bet.BetViewType
import com.melvorix.zip.model.zip.bet.ChildBets
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.utils.IconsHelper

open class BetExpandableAdapterNew(
    private var game: GameZip?,
    private val betAdapterType: BetAdapterType,
    private val imageLoaderDependencies: IconsHelper,
    private val childClickListener: (GameZip, BetZip) -> Unit,
    private val childLongClickListener: (GameZip, BetZip) -> Unit = { _, _ -> },
    items: List<BetGroupZip> = emptyList()
) : ExpandableRecyclerAdapter<BetGroupZip, ChildBets, ParentViewHolder<*, *>, ChildViewHolder<*>>(items) {

    // Passed to every child bind. Only updateItems changes it.
    private var showExtra = false
    // A single helper is shared by all compact rows in this adapter, so a selected button survives
    // when a row is recycled. Indexes are keyed by group id.
    private val helper: BetAccuracyHelper = BetAccuracyHelper()

    companion object {
        // Must not equal any viewType that ChildBets carries, because onCreateChildViewHolder
        // reads every other value as an encoded cell count.
        const val VIEW_TYPE_GROUP = 1000
    }

    override fun getChildViewType(groupPosition: Int, childPosition: Int): Int {
        // In a compact group, every child gets the same type, whatever its position.
        return when (parentList[groupPosition].betViewType) {
            BetViewType.ACCURACY_COMPACT -> VIEW_TYPE_GROUP
            else -> (parentList[groupPosition].childList[childPosition]).viewType
        }
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): ChildViewHolder<*> {
        val inflater = LayoutInflater.from(childViewGroup.context)

        if (viewType == VIEW_TYPE_GROUP) {
            val view = inflater.inflate(
                betui.R.layout.game_accuracy_compact_layout_new, childViewGroup, false
            )
            return BetAccuracyViewHolderNew(view)
        } else {
            // The low bit is dropped: viewType 6 gives 3 cells, and viewType 3 gives 1.
            val betCount = viewType shr 1
            val layout = LinearLayout(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val gap = layout.context.resources.getDimensionPixelSize(betui.R.dimen.space_4)
            val holders = mutableListOf<RecyclerView.ViewHolder>()
            // Each cell has weight 1 and width 0, so the cells share the row width equally.
            repeat(betCount) {
                val holder = createChildHolder(layout)
                holders.add(holder)
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                }
                // Gives each cell in the row its own id, so cells in one layout do not share an
                // id.
                holder.itemView.id = View.generateViewId()
                // The gap is added only at the outer edges of the row. With 3 cells, cell 0 gets a
                // start margin, cell 2 gets an end margin, and cell 1 gets none. A single cell
                // gets both.
                when {
                    betCount == 1 -> {
                        params.marginStart = gap
                        params.marginEnd = gap
                    }

                    it == 0 -> params.marginStart = gap
                    it == betCount - 1 -> params.marginEnd = gap
                }
                layout.addView(holder.itemView, params)
            }
            return BetChildContainerViewHolder(layout, holders)
        }
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): ParentViewHolder<*, *> =
        if (!isGameType) {
            LiveGroupViewHolder(
                LayoutInflater.from(parentViewGroup.context)
                    .inflate(
                        betui.R.layout.live_live_bet_header_layout,
                        parentViewGroup,
                        false
                    )
                    .apply {
                        isEnabled = false
                    }
            )
        } else {
            GameGroupViewHolderNew(
                LayoutInflater.from(parentViewGroup.context)
                    .inflate(
                        betui.R.layout.game_bet_header_layout_new,
                        parentViewGroup,
                        false
                    ),
                imageLoaderDependencies
            )
        }

    override fun expandParent(groupPosition: Int) {
        // Positions out of range are ignored. An Exception thrown by the library is printed and
        // does not propagate to the caller.
        if (groupPosition < 0 || groupPosition >= parentList.size) return

        try {
            super.expandParent(groupPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun collapseParent(groupPosition: Int) {
        // Uses the same range check and exception handling as expandParent.
        if (groupPosition < 0 || groupPosition >= parentList.size) return

        try {
            super.collapseParent(groupPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindChildViewHolder(childViewHolder: ChildViewHolder<*>, groupPosition: Int, childPosition: Int, child: ChildBets) {
        // While no game is set, the holder keeps whatever it showed before.
        val game = this.game ?: return
        // The group's groupId is passed as the key under which the helper saves and reads the
        // selected button.
        if (getChildViewType(groupPosition, childPosition) == VIEW_TYPE_GROUP) {
            (childViewHolder as BetAccuracyViewHolderNew).bindChildren(
                helper,
                child,
                parentList[groupPosition].groupId,
                game,
                showExtra,
                childClickListener,
                childLongClickListener
            )
        } else {
            val context = childViewHolder.itemView.context
            val drawable = betui.R.drawable.bg_shape_content_background_new
            // Only the last child of a group gets bottom padding. In a group of 4 rows, only row 3
            // gets space_4.
            val paddingBottom = if (parentList[groupPosition].childList.size - 1 == childPosition)
                context.resources.getDimensionPixelSize(betui.R.dimen.space_4) else 0
            childViewHolder.itemView.setPadding(0, 0, 0, paddingBottom)
            childViewHolder.itemView.background = AppCompatResources.getDrawable(context, drawable)

            // This is the same view type the holder was created for, so betCount matches the
            // number of holders in container.holders.
            val betCount = getChildViewType(groupPosition, childPosition) shr 1

            // Holders of any other type are left unbound.
            val container = childViewHolder as? BetChildContainerViewHolder
            if (container != null) {
                for (i in 0 until betCount) {
                    val betDone = child.betAt(i)
                    when (val holder = container.holders[i]) {
                        is BetViewHolderNew -> {
                            // Only the middle cell of a three-cell row is bound with the negative
                            // gap.
                            val withNegativeGap = betCount == 3 && i == 1
                            holder.bind(game, betDone, showExtra, withNegativeGap)
                        }

                        is BetGameViewHolderNew -> holder.bind(game, betDone, showExtra)
                    }
                }
            }
        }
    }

    override fun onBindParentViewHolder(parentHolder: ParentViewHolder<*, *>, groupPosition: Int, group: BetGroupZip) {
        // A holder that does not match the expected header type is skipped by the safe cast.
        if (!isGameType) {
            (parentHolder as? LiveGroupViewHolder)?.bind(group.groupName)
        } else {
            (parentHolder as? GameGroupViewHolderNew)?.bind(group)
        }
    }

    fun createGameViewHolder(group: ViewGroup): BetGameViewHolderNew {
        val view = LayoutInflater.from(group.context).inflate(
            betui.R.layout.bet_view_game_layout_new, group, false
        )
        return BetGameViewHolderNew(view, childClickListener, childLongClickListener)
    }

    fun createBetViewHolder(group: ViewGroup): BetViewHolderNew {
        val view = LayoutInflater.from(group.context).inflate(
            betui.R.layout.bet_view_layout_new, group, false
        )
        return BetViewHolderNew(view, childClickListener, childLongClickListener)
    }

    // GAME adapters get game cells, and every other adapter type gets plain bet cells.
    fun createChildHolder(childViewGroup: ViewGroup): ChildViewHolder<*> = when (betAdapterType) {
        BetAdapterType.GAME -> createGameViewHolder(childViewGroup)
        else -> createBetViewHolder(childViewGroup)
    }

    /**
     * Восстанавливает развернутое состояние групп по их индексам.
     */
    fun restoreExpandedItems(expandedItems: List<Int>) {
        // Indexes at or above the list size are skipped. The library expands each remaining group,
        // and the group's model flag is set too.
        expandedItems.forEach { index ->
            if (parentList.size > index) {
                expandParent(index)
                setGroupExpanded(index, true)
            }
        }
    }

    // The game and showExtra are set before setParentList, so the rebinds it triggers use the new
    // values. Passing true asks the library to keep parents' expansion state.
    open fun updateItems(game: GameZip?, items: List<BetGroupZip>, showExtra: Boolean) {
        this.game = game
        this.showExtra = showExtra
        setParentList(items, true)
    }

    fun setGroupExpanded(groupIndex: Int, expanded: Boolean) {
        // Changes only the model flag. It does not expand or collapse the group on screen.
        parentList[groupIndex].expanded = expanded
    }

    // Decides which header holder is created and bound.
    val isGameType: Boolean
        get() = betAdapterType == BetAdapterType.GAME
}
