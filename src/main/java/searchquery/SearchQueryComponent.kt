package searchquery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.LineLiveDependencies
import org.melvorix.feed.linelive.presentation.splitlinelive.SplitLineLiveFragment
import org.melvorix.feed.linelive.presentation.splitlinelive.SplitLineLiveViewModel
import org.melvorix.ui_common.router.Router

/** The split line/live screen's objects: its view model and where its search query goes. */
interface SearchQueryComponent {
    fun inject(fragment: SplitLineLiveFragment)

    /** The query typed in the toolbar; it filters the champs of both tabs. */
    fun searchQueryListener(): (String) -> Unit
}

/** A screen with a toolbar search whose query [SearchQueryComponent] takes. */
interface SearchQueryHandler {
    fun searchQueryComponent(): SearchQueryComponent
}

class SearchQueryComponentFactory private constructor() {

    fun build(
        dependencies: LineLiveDependencies,
        router: Router,
        firstTabIsLive: Boolean,
        @Suppress("UNUSED_PARAMETER") sportHeaderPlaceholder: Int,
    ): SearchQueryComponent = object : SearchQueryComponent {

        override fun inject(fragment: SplitLineLiveFragment) {
            fragment.viewModelFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = with(dependencies) {
                    SplitLineLiveViewModel(feedsFilterInteractor(), router, connectionObserver(), firstTabIsLive, errorHandler()) as T
                }
            }
        }

        override fun searchQueryListener(): (String) -> Unit = dependencies.feedsFilterInteractor()::setSearchQuery
    }

    companion object {
        fun builder() = SearchQueryComponentFactory()
    }
}
