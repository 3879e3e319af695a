/*
 * Stand-in for bignerdranch's expandablerecyclerview (see ExpandableRecyclerAdapter.kt): a row
 * that expands into its children.
 */
package com.bignerdranch.expandablerecyclerview.model

interface Parent<C> {
    val childList: List<C>
    val isInitiallyExpanded: Boolean
}
