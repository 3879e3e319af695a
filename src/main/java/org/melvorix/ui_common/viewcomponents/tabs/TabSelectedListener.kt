package org.melvorix.ui_common.viewcomponents.tabs

import com.google.android.material.tabs.TabLayout

/** Tells the position of a tab the user or the code selects; reselection and unselection are not told. */
class TabSelectedListener(private val onSelected: (Int) -> Unit) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = onSelected(tab.position)
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
