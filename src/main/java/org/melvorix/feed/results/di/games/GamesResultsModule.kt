/*
 * Wires the games results screen into Dagger. The view model is added to a map of ViewModel
 * bindings keyed by its class. An adapter is provided whose item click and expand callbacks are
 * method references on that view model.
 */
package org.melvorix.feed.results.di.games

import androidx.lifecycle.ViewModel
import com.melvorix.onexcore.utils.DateFormatter
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import org.melvorix.feed.results.presentation.games.GamesResultsAdapter
import org.melvorix.feed.results.presentation.games.GamesResultsViewModel
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewmodel.core.ViewModelKey

@Module
interface GamesResultsModule {

    @Binds
    @IntoMap
    @ViewModelKey(GamesResultsViewModel::class)
    fun bindViewModel(viewModel: GamesResultsViewModel): ViewModel

    companion object {
        /**
         * The provider has no scope annotation, so each injection builds a new adapter, bound to
         * whatever view model instance Dagger supplies here.
         */
        @Provides
        fun provideAdapter(
            imageManager: IconsHelper,
            viewModel: GamesResultsViewModel,
            dateFormatter: DateFormatter
        ) =
            GamesResultsAdapter(
                imageManager,
                viewModel::onItemClicked,
                dateFormatter,
                viewModel::onItemExpandClicked
            )
    }
}
