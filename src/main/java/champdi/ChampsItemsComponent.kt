package champdi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.LineLiveDependencies
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.feeds.child.champs.items.ChampsItemsDesignSystemFragmentOld
import org.melvorix.feed.linelive.presentation.feeds.child.champs.items.ChampsItemsDesignSystemViewModelOld
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import snackbar.SnackbarManager

/** The newer feed's champs list: its view model and what the screen takes. */
interface ChampsItemsComponent {
    fun viewModelFactory(): ViewModelProvider.Factory
    fun inject(fragment: ChampsItemsDesignSystemFragmentOld)
}

/**
 * The App hands it out under its class. The list opens what it shows through the host's shared
 * view model, so [create]'s router, cyber flag and top flag are not needed by the list itself.
 */
class ChampsItemsComponentFactory(private val dependencies: LineLiveDependencies) {

    fun create(
        router: Router,
        sportIds: List<Long>,
        screenType: LineLiveScreenType,
        countries: Set<Int>,
        addCyberFlag: Boolean,
        top: Boolean,
    ): ChampsItemsComponent = object : ChampsItemsComponent {
        override fun viewModelFactory() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ChampsItemsDesignSystemViewModelOld(
                sportIds,
                screenType,
                countries,
                dependencies.feedsLineLiveInteractor(),
                dependencies.feedsAnalytics(),
                dependencies.favoriteChampsRepository(),
                LottieConfigurator(),
                dependencies.errorHandler(),
            ) as T
        }

        override fun inject(fragment: ChampsItemsDesignSystemFragmentOld) {
            fragment.snackbarManager = SnackbarManager()
        }
    }
}
