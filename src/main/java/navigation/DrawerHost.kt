package navigation

/** An activity with a side drawer, which a screen may lock while it is in front. */
interface DrawerHost {
    fun setDrawerEnabled(enabled: Boolean)
}
