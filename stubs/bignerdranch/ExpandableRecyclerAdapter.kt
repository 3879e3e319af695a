/*
 * Stand-in for bignerdranch's expandablerecyclerview (com.bignerdranch.android:expandablerecyclerview).
 * The one release Maven Central serves (3.0.0-RC1) is built on the old support library's
 * RecyclerView, which this androidx build lacks; this holds the members the app calls, on
 * androidx's RecyclerView: a list of parents whose rows expand into their children.
 */
package com.bignerdranch.expandablerecyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.model.Parent

abstract class ExpandableRecyclerAdapter<P : Parent<C>, C, PVH : ParentViewHolder<*, *>, CVH : ChildViewHolder<*>>(
    parentList: List<P>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ExpandCollapseListener {
        fun onParentExpanded(parentPosition: Int)
        fun onParentCollapsed(parentPosition: Int)
    }

    private var parents: List<P> = parentList
    private var expanded: BooleanArray = BooleanArray(parentList.size) { parentList[it].isInitiallyExpanded }
    private var rows: List<Pair<Int, Int>> = emptyList()
    private var listener: ExpandCollapseListener? = null

    init {
        flatten()
    }

    abstract fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): PVH

    abstract fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): CVH

    abstract fun onBindParentViewHolder(parentViewHolder: PVH, parentPosition: Int, parent: P)

    abstract fun onBindChildViewHolder(childViewHolder: CVH, parentPosition: Int, childPosition: Int, child: C)

    fun getParentList(): List<P> = parents

    /** The library's Java getter is read from Kotlin both as [getParentList] and as this property. */
    val parentList: List<P>
        @JvmName("parentList") get() = parents

    /** With [preserveExpansionState], a parent equal to one shown before keeps its state. */
    fun setParentList(parentList: List<P>, preserveExpansionState: Boolean) {
        val before = parents.zip(expanded.toList()).toMap()
        parents = parentList
        expanded = BooleanArray(parentList.size) {
            val parent = parentList[it]
            if (preserveExpansionState) before[parent] ?: parent.isInitiallyExpanded else parent.isInitiallyExpanded
        }
        notifyParentDataSetChanged(true)
    }

    fun setExpandCollapseListener(expandCollapseListener: ExpandCollapseListener) {
        listener = expandCollapseListener
    }

    fun expandAllParents() = setAll(true)

    fun collapseAllParents() = setAll(false)

    /** Redraws every row; without [preserveExpansionState] the parents return to their initial state. */
    fun notifyParentDataSetChanged(preserveExpansionState: Boolean) {
        if (!preserveExpansionState) expanded = BooleanArray(parents.size) { parents[it].isInitiallyExpanded }
        flatten()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /** A child row's view type; any but [TYPE_PARENT]. */
    open fun getChildViewType(parentPosition: Int, childPosition: Int): Int = TYPE_CHILD

    override fun getItemViewType(flatPosition: Int): Int {
        val (parentPosition, childPosition) = rows[flatPosition]
        return if (childPosition < 0) TYPE_PARENT else getChildViewType(parentPosition, childPosition)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_PARENT) onCreateParentViewHolder(viewGroup, viewType) else onCreateChildViewHolder(viewGroup, viewType)

    open fun expandParent(parentPosition: Int) = set(parentPosition, true)

    open fun collapseParent(parentPosition: Int) = set(parentPosition, false)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, flatPosition: Int) {
        val (parentPosition, childPosition) = rows[flatPosition]
        val parent = parents[parentPosition]
        if (childPosition < 0) {
            val parentHolder = holder as PVH
            parentHolder.isExpanded = expanded[parentPosition]
            parentHolder.itemView.setOnClickListener { toggle(parentPosition) }
            onBindParentViewHolder(parentHolder, parentPosition, parent)
        } else {
            onBindChildViewHolder(holder as CVH, parentPosition, childPosition, parent.childList[childPosition])
        }
    }

    private fun toggle(parentPosition: Int) {
        if (expanded[parentPosition]) collapseParent(parentPosition) else expandParent(parentPosition)
    }

    private fun set(parentPosition: Int, value: Boolean) {
        if (expanded[parentPosition] == value) return
        expanded[parentPosition] = value
        // In this stub every expand or collapse rebuilds all rows and redraws the whole list with
        // notifyDataSetChanged, while the library inserts or removes only that parent's child
        // rows, so RecyclerView's item animations do not run here.
        notifyParentDataSetChanged(true)
        if (value) listener?.onParentExpanded(parentPosition) else listener?.onParentCollapsed(parentPosition)
    }

    private fun setAll(value: Boolean) {
        expanded.fill(value)
        notifyParentDataSetChanged(true)
    }

    private fun flatten() {
        rows = parents.flatMapIndexed { index, parent ->
            listOf(index to -1) + if (expanded[index]) parent.childList.indices.map { index to it } else emptyList()
        }
    }

    companion object {
        const val TYPE_PARENT = 0
        const val TYPE_CHILD = 1
    }
}

open class ParentViewHolder<P : Parent<C>, C>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var isExpanded: Boolean = false
}

open class ChildViewHolder<C>(itemView: View) : RecyclerView.ViewHolder(itemView)
