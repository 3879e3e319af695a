/*
 * The dialog's fragment fetches its view model through this factory, which adds the injected
 * context and repository to the handle built from the extras.
 */
package org.melvorix.appupdate.impl.presentation.appupdate

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Inject
import org.melvorix.appupdate.impl.data.AppUpdateRepository

/**
 * Makes [AppUpdaterViewModel] with a SavedStateHandle from the creation extras, which a fragment
 * fills with its arguments.
 */
class AppUpdaterViewModelFactory @Inject constructor(
    private val context: Context,
    private val repository: AppUpdateRepository,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // isAssignableFrom lets AppUpdaterViewModel or any supertype of it, such as ViewModel
        // itself, pass; any other class fails here with IllegalArgumentException.
        require(modelClass.isAssignableFrom(AppUpdaterViewModel::class.java)) { "Unknown view model $modelClass" }
        // createSavedStateHandle needs the owner entries that a fragment's default extras carry,
        // and it throws when they are absent; the cast is backed only by the check above.
        @Suppress("UNCHECKED_CAST")
        return AppUpdaterViewModel(context, repository, extras.createSavedStateHandle()) as T
    }
}
