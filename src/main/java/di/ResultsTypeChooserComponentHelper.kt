/*
 * Builds a component for each dialog; its inject gives the dialog a ViewModelProvider.Factory for
 * ResultsTypeViewModel.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.melvorix.client1.App
import org.melvorix.feed.results.presentation.screen.dialogs.ResultsTypeChooserDialog
import org.melvorix.feed.results.presentation.screen.dialogs.ResultsTypeViewModel

/** The results type chooser's component, from the app's single [org.melvorix.domain.betting.result.ResultsTypeInteractor]. */
object ResultsTypeChooserComponentHelper {

    fun interface ResultsTypeChooserComponent {
        fun inject(dialog: ResultsTypeChooserDialog)
    }

    fun component(dialog: ResultsTypeChooserDialog) = ResultsTypeChooserComponent {
        // Looked up when inject runs, so the dialog must already be attached to an activity,
        // because requireActivity throws otherwise; the cast fails unless the application is App.
        val interactor = (dialog.requireActivity().application as App).dependencies.resultsTypeInteractor
        it.viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ResultsTypeViewModel(interactor) as T
        }
    }
}
