/*
 * Holds one broadcast's params, control state and service factory and, on inject, gives the
 * fragment a factory that builds its GameZoneFullscreenViewModel from them.
 */
package org.melvorix.gamevideo.impl.presentation.zonefullscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gamevideo.GameVideoServiceFactory
import org.melvorix.gamevideo.api.GameControlState
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams

/** The fullscreen zone's graph: its view model for the broadcast it was built for. */
class GameZoneFullscreenComponent(
    private val params: GameVideoParams,
    private val gameControlState: GameControlState,
    private val gameVideoServiceFactory: GameVideoServiceFactory
) {

    internal fun inject(fragment: GameZoneFullscreenFragment) {
        fragment.viewModelFactory = object : ViewModelProvider.Factory {
            // The cast is unchecked: whatever modelClass is asked for, this view model is
            // returned, so the fragment must ask only for it.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                GameZoneFullscreenViewModel(params, gameControlState, gameVideoServiceFactory) as T
        }
    }
}
