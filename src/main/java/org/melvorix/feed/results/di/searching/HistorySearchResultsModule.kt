/*
 * Wires the history search results screen into Dagger. Requests for a ViewModelProvider.Factory
 * resolve to ViewModelFactoryProvider. ResultsHistorySearchViewModel is added to the ViewModel map
 * under its class key. The games results adapter is reused for the search list.
 */
package org.melvorix.feed.results.di.searching

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melvorix.onexcore.utils.DateFormatter
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import org.melvorix.feed.results.presentation.games.GamesResultsAdapter
import org.melvorix.feed.results.presentation.searching.ResultsHistorySearchViewModel
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewmodel.core.ViewModelKey
import viewmodel.ViewModelFactoryProvider

@Module
interface HistorySearchResultsModule {

    /**
     * Any injection point asking for ViewModelProvider.Factory in this graph receives
     * ViewModelFactoryProvider.
     */
    @Binds
    fun bindViewModelFactory(factory: ViewModelFactoryProvider): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(ResultsHistorySearchViewModel::class)
    fun bindViewModel(viewModel: ResultsHistorySearchViewModel): ViewModel

    companion object {
        /**
         * Unlike the games module, only the item click callback is passed, so no expand handler
         * from this view model reaches the adapter.
         */
        @Provides
        fun provideAdapter(
            imageManager: IconsHelper,
            viewModel: ResultsHistorySearchViewModel,
            dateFormatter: DateFormatter
        ) = GamesResultsAdapter(
            imageManager,
            viewModel::onItemClicked,
            dateFormatter
        )
    }

}
