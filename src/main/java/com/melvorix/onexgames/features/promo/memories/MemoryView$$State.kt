/*
 * Wraps each MemoryView call in a tagged command through CommandViewState's command, with a Moxy
 * strategy chosen per call: once for events, kept for state.
 */
package com.melvorix.onexgames.features.promo.memories

import com.melvorix.onexgames.features.promo.memories.models.MemorySportType
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

/** The picker's lock and the progress are kept for a view attached later; a game to open reaches it once. */
class `MemoryView$$State` : CommandViewState<MemoryView>(), MemoryView {

    /**
     * OneExecutionStateStrategy: the command waits if no view is attached, is delivered, then
     * leaves the queue.
     */
    private fun once(tag: String, call: (MemoryView) -> Unit) = command(tag, OneExecutionStateStrategy::class.java, call)

    /**
     * AddToEndSingleStrategy: the command stays queued after delivery, so a view attached later
     * gets it again.
     */
    private fun kept(tag: String, call: (MemoryView) -> Unit) = command(tag, AddToEndSingleStrategy::class.java, call)

    override fun onError(throwable: Throwable) = once("onError") { it.onError(throwable) }
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun setPickerEnabled(enabled: Boolean) = kept("setPickerEnabled") { it.setPickerEnabled(enabled) }
    override fun startGame(sportType: MemorySportType) = once("startGame") { it.startGame(sportType) }
}
