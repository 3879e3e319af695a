package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the champ lists under one screen share (held by that screen): multiselect, expanded groups,
 * the search query and whether only games with a stream are wanted.
 */
class SharedChampsViewModel : ViewModel() {

    private val multiselect = MutableStateFlow(false)
    private val expanded = MutableStateFlow(false)
    private val searchQuery = MutableStateFlow("")
    private val streamEnabled = MutableStateFlow(false)

    fun multiselectState(): StateFlow<Boolean> = multiselect

    fun expandedState(): StateFlow<Boolean> = expanded

    fun searchQueryState(): StateFlow<String> = searchQuery

    fun streamState(): StateFlow<Boolean> = streamEnabled

    fun setMultiselectActive(active: Boolean) {
        multiselect.value = active
    }

    fun setStreamEnabled(enabled: Boolean) {
        streamEnabled.value = enabled
    }
}
