/*
 * Links the match info header to the vertical scrolling of a RecyclerView inside a
 * BettingContainerView, expanding or collapsing the header through child.animator. Each scroll
 * step goes first to onNestedPreScroll, which can swallow downward deltas while a collapse runs,
 * then to onNestedScroll, which feeds leftover or consumed distance to the animator.
 * onStopNestedScroll finishes whatever animation is in progress. The flinged flag, set by
 * onNestedPreFling, makes that stop handling wait for the non-touch phase after a fling.
 */
package org.melvorix.sportgame.impl.presentation.views.matchinfo

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import org.melvorix.sportgame.impl.presentation.views.BettingContainerView

public class MatchInfoContainerBehavior : CoordinatorLayout.Behavior<MatchInfoContainerView>() {

    /**
     * Holds deltas above TOUCH_SLOP seen during a collapse; the code only ever checks whether the
     * list is empty.
     */
    private val pendingDeltas = mutableListOf<Int>()
    private var flinged = false

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: MatchInfoContainerView,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        flinged = true
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: MatchInfoContainerView,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // A second drag step above the slop during a collapse ends collapse mode unless a fling is
        // under way. For example, with a collapse running, dy 8 is recorded and consumed, then dy
        // 12 clears the list, calls setCollapsing(false) and is left for the list to scroll.
        if (dy > TOUCH_SLOP && pendingDeltas.isNotEmpty() && !flinged) {
            pendingDeltas.clear()
            child.animator.setCollapsing(false)
        }
        if (child.animator.isCollapsing() && dy > 0) {
            if (dy > TOUCH_SLOP) {
                pendingDeltas.add(dy)
            }
            // Consuming all of dy keeps the list still while the header collapses.
            consumed[1] = dy
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: MatchInfoContainerView,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // A negative leftover dy means the list is at its top and is still being pulled down, so
        // the rest of the pull expands the header.
        if (dyUnconsumed < 0) {
            child.animator.expandBy(abs(dyUnconsumed))
        }
        if (dyConsumed > 0 && !child.animator.isCollapsing()) {
            child.animator.collapseBy(dyConsumed)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: MatchInfoContainerView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = axes == ViewCompat.SCROLL_AXIS_VERTICAL && directTargetChild is BettingContainerView && target is RecyclerView

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: MatchInfoContainerView,
        target: View,
        type: Int
    ) {
        // After a fling, the touch stop is ignored and the header settles only when the non-touch
        // fling phase ends, which also resets flinged.
        if (flinged) {
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                if (child.animator.isExpanding()) {
                    child.animator.completeExpand()
                }

                if (child.animator.isCollapsing()) {
                    child.animator.completeCollapse(true)
                }

                flinged = false
            }
        } else {
            if (type == ViewCompat.TYPE_TOUCH && child.animator.isExpanding()) {
                child.animator.completeExpand()
            }

            if (child.animator.isCollapsing()) {
                child.animator.completeCollapse(false)
            }
        }
    }

    companion object {
        private const val TOUCH_SLOP = 5
    }
}
