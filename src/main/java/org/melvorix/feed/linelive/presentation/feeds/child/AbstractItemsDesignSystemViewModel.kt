package org.melvorix.feed.linelive.presentation.feeds.child

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.melvorix.ui_common.utils.flows.OneExecuteActionFlow
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

/** A list of the newer feed: its refreshing, its empty or error state and the actions its screen carries out. */
abstract class AbstractItemsDesignSystemViewModel : BaseViewModel() {

    sealed interface ItemsState {
        object Content : ItemsState
        data class Empty(val lottieConfig: EmptyViewModel) : ItemsState
        data class Error(val lottieConfig: EmptyViewModel) : ItemsState
    }

    sealed interface ViewAction {
        /** What only the list's own screen knows how to do. */
        interface CustomAction

        data class Custom(val customAction: CustomAction) : ViewAction
    }

    protected val refreshing = MutableStateFlow(false)
    protected val items = MutableStateFlow<ItemsState>(ItemsState.Content)
    private val actions = OneExecuteActionFlow<ViewAction>()

    abstract fun refresh()

    fun refreshingState(): Flow<Boolean> = refreshing

    fun itemsState(): Flow<ItemsState> = items

    fun viewActions(): Flow<ViewAction> = actions

    protected fun sendCustomAction(action: ViewAction.CustomAction) = actions.emit(ViewAction.Custom(action))
}
