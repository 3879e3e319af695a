/*
 * Moves a loader view vertically while a child bottom sheet slides, measuring from the bottom edge
 * of another view. setup finds the child fragment that supplies the sheet state and waits until
 * the limiting view has a valid layout. It then collects that state while the view lifecycle is at
 * least STARTED and passes each slide offset to applyLoaderTranslation.
 */
package org.melvorix.sportgame.impl.betting.presentation.bottomsheet

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import delegate.MoveLoaderFragmentDelegate

class MoveLoaderFragmentDelegateImpl : MoveLoaderFragmentDelegate {

    override fun setup(
        fragment: Fragment,
        viewToLimit: View,
        loaderView: View,
    ) {
        // Only the first child fragment implementing BettingBottomSheetStateProvider is used, so
        // it must already be attached to the child manager when setup runs.
        val childFragment = fragment.childFragmentManager.fragments
            .firstOrNull { it is BettingBottomSheetStateProvider } as? BettingBottomSheetStateProvider
        // With no provider or a null state, setup returns without starting any collection.
        val state = childFragment?.state ?: return
        // The bottom of viewToLimit is only meaningful after layout, so collection starts at once
        // when there is no pending layout and otherwise after the next layout pass.
        if (ViewCompat.isLaidOut(viewToLimit) && !viewToLimit.isLayoutRequested) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                state.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collect { applyLoaderTranslation(viewToLimit.bottom.toFloat(), loaderView, it.slideOffset) }
            }
        } else {
            viewToLimit.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing the listener first keeps later layouts from launching extra
                    // collectors, so each setup call starts one collection.
                    view.removeOnLayoutChangeListener(this)
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        state.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                            .collect { applyLoaderTranslation(viewToLimit.bottom.toFloat(), loaderView, it.slideOffset) }
                    }
                }
            })
        }
    }

    // Shifts the visible loader proportionally to the bottom sheet slide offset.
    private fun applyLoaderTranslation(limit: Float, view: View, slideOffset: Float) {
        if (view.isVisible) {
            // With limit 1000, top 400 and slideOffset 0.75, this gives 600 * 0.5 = 300 px down;
            // an offset of 0 gives no shift, and a hidden loader keeps its last translation.
            view.translationY = (limit - view.top) * (slideOffset / 1.5f)
        }
    }
}
