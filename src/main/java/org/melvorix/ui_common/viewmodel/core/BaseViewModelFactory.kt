package org.melvorix.ui_common.viewmodel.core

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/** Makes a screen's view model (given its saved state) through the screen's own factory. */
fun interface ViewModelFactory<T : ViewModel> {
    fun create(savedStateHandle: SavedStateHandle): T
}

class BaseViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val factory: ViewModelFactory<*>,
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        factory.create(handle) as T
}
