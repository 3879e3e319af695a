/*
 * Each create call gives a component tied to one screen type. Its factory gets the interactors,
 * analytics and error handler from the dependencies each time a view model is made, and gives each
 * view model a new LottieConfigurator.
 */
package sportsdi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.LineLiveDependencies
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.feeds.child.sports.bycountries.SportsByCountryDesignSystemViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator

/** The "bets on yours" sports screen's view model, for one feed. */
interface SportsByCountryComponent {
    fun viewModelFactory(): ViewModelProvider.Factory
}

class SportsByCountryComponentFactory(private val dependencies: LineLiveDependencies) {

    fun create(screenType: LineLiveScreenType): SportsByCountryComponent = object : SportsByCountryComponent {
        override fun viewModelFactory() = object : ViewModelProvider.Factory {
            // modelClass is ignored and this view model is always returned, so the factory must be
            // asked only for SportsByCountryDesignSystemViewModel; for any other class the cast
            // fails where the result is used.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SportsByCountryDesignSystemViewModel(
                screenType,
                dependencies.feedsLineLiveInteractor(),
                dependencies.betOnYoursFilterInteractor(),
                dependencies.feedsAnalytics(),
                LottieConfigurator(),
                dependencies.errorHandler(),
            ) as T
        }
    }
}
