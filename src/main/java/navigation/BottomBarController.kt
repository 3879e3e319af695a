package navigation

/** The activity holding the bottom bar, which a screen may hide. */
interface BottomBarController {
    fun setBottomBarVisible(visible: Boolean)
}
