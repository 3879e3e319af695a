/*
 * Holds the toolbar state and one-shot view events for a screen split into a live tab (position 0)
 * and a line tab (position 1). Toolbar state lives in one MutableStateFlow that the view reads
 * through getToolbarState, and events go through a Channel that the view collects through
 * getEvents. Tab changes, stream toggles and connectivity changes all write into the same
 * ToolbarState by copying it. Stream on/off changes are also passed to FeedsFilterInteractor.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.lifecycle.viewModelScope
import connection.ConnectionObserver
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import feedfilter.FeedsFilterInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

class SplitLineLiveViewModel @AssistedInject constructor(
    private val feedsFilterInteractor: FeedsFilterInteractor,
    private val router: Router,
    private val connectionObserver: ConnectionObserver,
    @Assisted firstTabIsLive: Boolean,
    defaultErrorHandler: ErrorHandler
) : BaseViewModel() {

    data class ButtonState(
        val visible: Boolean = false,
        val activated: Boolean = false,
        val enabled: Boolean = false
    )

    data class ToolbarState(
        val searchExpanded: Boolean = false,
        val streamState: ButtonState = ButtonState(),
        val multiselectState: ButtonState = ButtonState(visible = true),
        val disabledToolbarButton: ButtonState = ButtonState()
    )

    sealed interface ViewEvent {
        object LiveTabShown : ViewEvent
        object LineTabShown : ViewEvent
        object LiveTabSelected : ViewEvent
        object LineTabSelected : ViewEvent
        object CollapseSearch : ViewEvent
        data class NotifyStreamState(val enabled: Boolean) : ViewEvent
    }

    private var connectionJob: Job? = null

    /**
     * The stream button starts visible only when the screen opens on the live tab.
     */
    private val toolbarState = MutableStateFlow(
        ToolbarState(
            streamState = ButtonState(
                visible = firstTabIsLive
            )
        )
    )

    private val liveTabState = MutableStateFlow(TabState)

    /**
     * The channel has no buffer, so send suspends until the view collects. Because receiveAsFlow
     * is used, each event reaches only one collector.
     */
    private val events = Channel<ViewEvent>()

    init {
        observeConnection()
        // The initial tab event is sent from a coroutine so that init does not block while waiting
        // for the first collector.
        viewModelScope.launch {
            events.send(
                if (firstTabIsLive) {
                    ViewEvent.LiveTabShown
                } else {
                    ViewEvent.LineTabShown
                }
            )
        }
    }

    fun getToolbarState(): Flow<ToolbarState> = toolbarState

    fun getCurrentToolbarState() = toolbarState.value

    fun getEvents() = events.receiveAsFlow()

    fun observeConnection() {
        // The guard stops a second call from starting a duplicate collection while the first is
        // still running.
        if (connectionJob?.isActive == true) return
        connectionJob = connectionObserver
            .connectionStateObservable().asFlow()
            .onEach {
                // Each connection emission sets only the enabled flag of disabledToolbarButton.
                // Its visible and activated flags stay as they are.
                setToolbarButtonEnabled(it)
            }.launchIn(viewModelScope)
    }

    fun onBackClicked() {
        // While search is open, back only asks the view to collapse it. Only a second back press
        // leaves the screen.
        if (toolbarState.value.searchExpanded) {
            events.trySend(ViewEvent.CollapseSearch)
        } else {
            router.exit()
        }
    }

    fun setSearchExpanded(expanded: Boolean) {
        toolbarState.update { it.copy(searchExpanded = expanded) }
    }

    fun toggleStreamEnabled() {
        toolbarState.update {
            // The new value is the inverse of the current one. For example, activated false
            // becomes true, and true is then sent both to the view and to the interactor.
            val nextState = !it.streamState.activated
            events.trySend(ViewEvent.NotifyStreamState(nextState))
            feedsFilterInteractor.setStreamEnabled(nextState)
            // The new ButtonState leaves enabled at its default of false and forces visible to
            // true.
            it.copy(
                streamState = ButtonState(
                    visible = true,
                    activated = nextState
                )
            )
        }
    }

    fun setStreamActivated(activated: Boolean) {
        // The early return skips the update when nothing changes. A real update also resets
        // enabled to false.
        if (toolbarState.value.streamState.activated == activated) return
        toolbarState.update {
            it.copy(
                streamState = ButtonState(visible = it.streamState.visible, activated = activated)
            )
        }
    }

    fun setStreamPosition(position: Int) {
        // The stream button is shown only on the first (live) tab.
        val streamVisible = position == 0
        // The state is only rebuilt when visibility actually flips. For example, going from
        // position 0 to 2 hides the button, while going from 0 to 0 does nothing.
        if (toolbarState.value.streamState.visible != streamVisible)
            toolbarState.update {
                it.copy(
                    streamState = ButtonState(
                        visible = streamVisible,
                        activated = it.streamState.activated,
                        enabled = false
                    )
                )
            }
    }

    private fun setToolbarButtonEnabled(enabled: Boolean) {
        toolbarState.update {
            it.copy(disabledToolbarButton = it.disabledToolbarButton.copy(enabled = enabled))
        }
    }

    fun toggleMultiselect() {
        toolbarState.update {
            val nextState = !it.multiselectState.activated
            it.copy(
                multiselectState = ButtonState(
                    visible = true,
                    activated = nextState
                )
            )
        }
    }

    fun onTabSelected(position: Int) {
        viewModelScope.launch {
            // Only position 1 counts as the line tab, and every other position is treated as live.
            val lineSelected = position == 1
            events.send(
                if (lineSelected) {
                    ViewEvent.LineTabSelected
                } else {
                    ViewEvent.LiveTabSelected
                }
            )
            // The order is Selected event, then visibility update, then Shown event. Each send
            // suspends until it is collected, so the view sees them in that order.
            setStreamVisible(lineSelected.not())
            events.send(
                if (lineSelected) {
                    ViewEvent.LineTabShown
                } else {
                    ViewEvent.LiveTabShown
                }
            )
        }
    }

    fun setStreamVisible(visible: Boolean) {
        toolbarState.update {
            // Changing visibility also asks the view to collapse an open search, but
            // searchExpanded itself is left unchanged here.
            if (it.searchExpanded) {
                events.trySend(ViewEvent.CollapseSearch)
            }
            it.copy(
                streamState = ButtonState(
                    visible = visible,
                    activated = it.streamState.activated
                )
            )
        }
    }

    fun setMultiselectEnabled(enabled: Boolean) {
        // Only the activated flag of the multiselect button is set, and visible and enabled are
        // kept.
        toolbarState.update { it.copy(multiselectState = it.multiselectState.copy(activated = enabled)) }
    }

    /**
     * Unlike toggleStreamEnabled, this sends no NotifyStreamState event and keeps the button's
     * visible and enabled flags.
     */
    fun setStreamEnabled(enabled: Boolean) {
        feedsFilterInteractor.setStreamEnabled(enabled)
        toolbarState.update { it.copy(streamState = it.streamState.copy(activated = enabled)) }
    }
}
