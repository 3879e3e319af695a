package viewholders

/** The games section's host as its tabs see it. */
interface BaseViewHolder {

    fun isBottomNavigationVisible(): Boolean

    /** Whether a tab is to open the game it was asked for even when it was open already. */
    fun isForceSelect(): Boolean

    fun updatePromo(hasPromo: Boolean) = Unit

    fun showMultiTab(multiTab: Boolean) = Unit
}
