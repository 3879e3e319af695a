/*
 * Holds the messages screen's state as flows and channels that the view collects. load runs the
 * repository call in viewModelScope. It sets the progress or refreshing flag around the call, then
 * decides between content and the empty state, and publishes the list. One-off actions, such as
 * opening a link, showing a dialog or reporting an error, go through a buffered channel. Deletion
 * is two-step: a long tap or delete-all stores the targets and asks for confirmation, and
 * onDeleteConfirmed or onDeleteMessageCanceled consumes or clears them.
 */
package org.melvorix.messages.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import models.MessageModel
import org.melvorix.client.R
import org.melvorix.messages.data.MessagesRepository
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet

/**
 * The user's messages: loaded on each return to the screen, pulled to refresh, deleted one (long
 * tap) or all at once after the user confirms. The [screenName] parameters say which screen asked.
 */
class MessagesViewModel(
    private val repository: MessagesRepository,
    private val router: Router,
    private val errorHandler: ErrorHandler,
) : ViewModel() {

    /**
     * Content means the list is shown; Empty carries the animation and text for an empty list.
     */
    sealed interface UiState {
        data object Content : UiState
        data class Empty(val lottieConfig: EmptyViewModel) : UiState
    }

    /**
     * Each event is received by one collector only, since the channel is read through
     * receiveAsFlow.
     */
    sealed interface Event {
        data class OpenUrl(val url: String) : Event
        data class PromoCodeDialog(val promoCode: String) : Event
        data object DeleteMessage : Event
        data class CopyPromoCode(val promoCode: String) : Event
        data object DeleteAllMessages : Event
        data class Error(val message: String) : Event
    }

    /**
     * Separate flags let a first load show a progress bar, while a pull shows only the refresh
     * spinner.
     */
    private val progress = MutableStateFlow(false)
    private val refreshing = MutableStateFlow(false)
    private val uiState = MutableStateFlow<UiState>(UiState.Content)
    /**
     * With a replay of 1, a view that starts collecting late, as after a rotation, still gets the
     * last list.
     */
    private val messages = MutableSharedFlow<List<MessageModel>>(replay = 1)
    /**
     * trySend never suspends. An event that finds the buffer full is dropped.
     */
    private val events = Channel<Event>(Channel.BUFFERED)

    /**
     * The messages waiting for the user's confirmation before they are deleted.
     */
    private var toDelete: List<MessageModel> = emptyList()
    /**
     * Kept because the promo code sheet's result carries no code.
     */
    private var dialogPromoCode = ""

    fun getProgressState(): Flow<Boolean> = progress
    fun getRefreshingState(): Flow<Boolean> = refreshing
    fun getUiState(): Flow<UiState> = uiState
    fun getMessages(): Flow<List<MessageModel>> = messages
    fun getEvents(): Flow<Event> = events.receiveAsFlow()

    fun onResume() = load(progress)

    fun onRefresh() = load(refreshing)

    /**
     * The finally block resets the flag whether the load succeeds or fails.
     */
    private fun load(indicator: MutableStateFlow<Boolean>) {
        viewModelScope.launch {
            indicator.value = true
            try {
                val list = repository.getMessages().await()
                // The state is set before the list is emitted, so an empty list switches to the
                // empty view.
                uiState.value = if (list.isEmpty()) {
                    UiState.Empty(EmptyViewModel(LottieSet.SEARCH, R.string.messages_empty))
                } else {
                    UiState.Content
                }
                messages.emit(list)
            } catch (error: Throwable) {
                showError(error)
            } finally {
                indicator.value = false
            }
        }
    }

    private fun showError(error: Throwable) {
        // The handler decides what to show. A throwable without a message yields an Error event
        // with empty text.
        errorHandler.handleError(error) { events.trySend(Event.Error(it.message.orEmpty())) }
    }

    fun onMessageClicked(message: MessageModel, screenName: String) {
        // A link wins over a promo code. A message with neither does nothing.
        when {
            message.url.isNotEmpty() -> events.trySend(Event.OpenUrl(message.url))
            message.promoCode.isNotEmpty() -> {
                dialogPromoCode = message.promoCode
                events.trySend(Event.PromoCodeDialog(message.promoCode))
            }
        }
    }

    fun onPromoCodeClicked(promoCode: String, screenName: String) {
        events.trySend(Event.CopyPromoCode(promoCode))
    }

    /** The promo code sheet's button: the code it showed is copied. */
    fun onCasinoPromoCodeResult(screenName: String) {
        events.trySend(Event.CopyPromoCode(dialogPromoCode))
    }

    fun onMessageLongClicked(message: MessageModel) {
        toDelete = listOf(message)
        events.trySend(Event.DeleteMessage)
    }

    fun onDeleteAllClicked(items: List<MessageModel>) {
        toDelete = items
        events.trySend(Event.DeleteAllMessages)
    }

    fun onDeleteConfirmed(screenName: String) {
        // The ids are taken before the targets are cleared, so a tap made after this cannot change
        // what this call deletes.
        val ids = toDelete.map { it.id }
        toDelete = emptyList()
        viewModelScope.launch {
            try {
                repository.deleteMessages(ids).await()
                // Only a successful delete reloads the list, with the progress bar. After a
                // failure the list stays as it was.
                load(progress)
            } catch (error: Throwable) {
                showError(error)
            }
        }
    }

    fun onDeleteMessageCanceled() {
        toDelete = emptyList()
    }

    fun onBackPressed() {
        router.exit()
    }
}
