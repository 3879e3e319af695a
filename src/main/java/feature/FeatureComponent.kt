package feature

import di.LineLiveDependencies
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsScreenFragmentDesignSystemOld
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsSharedViewModel
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsViewModel
import org.melvorix.feed.presentation.linelive.models.ScreenState
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.viewmodel.core.ViewModelFactory
import snackbar.SnackbarManager

/** The newer feed's host: its own view model and the one its lists share. */
interface FeatureComponent {
    val feedsViewModelFactory: ViewModelFactory<FeedsViewModel>
    val sharedViewModelFactory: ViewModelFactory<FeedsSharedViewModel>
    fun inject(fragment: FeedsScreenFragmentDesignSystemOld)
}

/** The App hands it out under its class; the host's filters live in the feeds' filter interactor. */
class FeatureComponentFactory(private val dependencies: LineLiveDependencies) {

    fun create(router: Router, screenState: ScreenState): FeatureComponent = object : FeatureComponent {
        override val feedsViewModelFactory = ViewModelFactory { FeedsViewModel(dependencies.feedsFilterInteractor(), router) }
        override val sharedViewModelFactory = ViewModelFactory { FeedsSharedViewModel() }

        override fun inject(fragment: FeedsScreenFragmentDesignSystemOld) {
            fragment.snackbarManager = SnackbarManager()
        }
    }
}
