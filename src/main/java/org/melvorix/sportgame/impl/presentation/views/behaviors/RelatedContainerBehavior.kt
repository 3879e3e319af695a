package org.melvorix.sportgame.impl.presentation.views.behaviors

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import org.melvorix.sportgame.impl.presentation.views.matchinfo.CompressibleContainer

/**
 * Keeps the related games, or the game's markets, right below the match header while the header
 * collapses or expands, so the list never slides under it.
 */
class RelatedContainerBehavior : CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        dependency is CompressibleContainer

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val top = dependency.bottom.toFloat()
        if (child.y == top) return false
        child.y = top
        return true
    }
}
