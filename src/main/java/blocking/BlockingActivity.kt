package blocking

/**
 * A host activity that can show the way back to the history while the user, editing a bet, adds
 * events from other screens.
 */
interface BlockingActivity {
    fun setHistoryLabelVisible(visible: Boolean)
}
