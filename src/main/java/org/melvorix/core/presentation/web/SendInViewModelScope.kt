/*
 * Sends the event on the channel, suspending until the channel accepts it.
 */
package org.melvorix.core.presentation.web

import kotlinx.coroutines.channels.Channel
import org.melvorix.core.presentation.web.WebGameViewModel.WebGameEvent

internal suspend fun Channel<WebGameEvent>.sendInViewModelScope(event: WebGameEvent) {
    send(event)
}
