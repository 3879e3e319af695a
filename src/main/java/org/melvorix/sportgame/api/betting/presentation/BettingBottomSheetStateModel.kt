package org.melvorix.sportgame.api.betting.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *
 * @param draggable indicates if bottom sheet is draggable
 * @param slideOffset expressed in range from -1f to 1f
 * @param bottomOffsetInPx top offset for BottomSheetBehavior STATE_COLLAPSED
 * @param expandedOffsetInPx cached top offset for BottomSheetBehavior STATE_EXPANDED
 * @param visibleHeight visible height of the bottom sheet container
 * @param expandedState current expanded state of bottom sheet (STATE_HALF_EXPANDED, STATE_EXPANDED or STATE_COLLAPSED)
 * @param bouncingAnimationRunning used to hold the information whether "bouncing effect" animation is running
 * @param userInteracted used to mark when user has touched the bottom sheet
 */
@Parcelize
data class BettingBottomSheetStateModel(
    val draggable: Boolean,
    val slideOffset: Float,
    val bottomOffsetInPx: Int,
    val expandedOffsetInPx: Int,
    val visibleHeight: Int,
    val expandedState: BottomSheetExpandedState,
    val bouncingAnimationRunning: Boolean,
    val userInteracted: Boolean
) : Parcelable {
    /**
     * getDefault builds a new instance on each call; as a data class, two defaults compare equal.
     * It starts draggable and Collapsed, with every offset and height at zero and no animation or
     * user touch recorded.
     */
    companion object {
        // initial state with default values
        fun getDefault() = BettingBottomSheetStateModel(
            draggable = true,
            slideOffset = 0f,
            bottomOffsetInPx = 0,
            expandedOffsetInPx = 0,
            visibleHeight = 0,
            expandedState = BottomSheetExpandedState.Collapsed,
            bouncingAnimationRunning = false,
            userInteracted = false
        )
    }
}
