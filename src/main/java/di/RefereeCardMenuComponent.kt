/*
 * Builds the referee card screen's objects by hand. The factory interface takes the fragment plus
 * the referee, sport and game it shows, and the component's inject fills a RefereeCardMenuFragment
 * from those values together with AppDependencies, which the factory implementation has to supply.
 */
package di

import androidx.fragment.app.Fragment
import hr1.PlayerMenuRemoteDataSource
import nr1.GetRefereeCardUseCase
import org.melvorix.client1.di.AppDependencies
import org.melvorix.statistic.referee_card.data.repository.RefereeCardRepositoryImpl
import org.melvorix.statistic.referee_card.presentation.fragment.RefereeCardMenuFragment
import org.melvorix.statistic.referee_card.presentation.viewmodel.RefereeCardMenuViewModel
import org.melvorix.ui_common.viewmodel.core.BaseViewModelFactory
import org.melvorix.ui_common.viewmodel.core.ViewModelFactory

/** Builds the referee card's graph for one referee seen in one game. */
fun interface RefereeCardMenuComponentFactory {
    fun create(fragment: Fragment, refereeId: String, sportId: Long, gameId: Long): RefereeCardMenuComponent
}

class RefereeCardMenuComponent(
    private val fragment: Fragment,
    private val refereeId: String,
    private val sportId: Long,
    private val gameId: Long,
    private val dependencies: AppDependencies
) {

    /**
     * Builds a new repository on each call; the view model lambda captures it, so every view model
     * this factory makes uses that same repository.
     */
    fun inject(target: RefereeCardMenuFragment) {
        val repository = RefereeCardRepositoryImpl(
            PlayerMenuRemoteDataSource(dependencies.serviceGenerator()),
            dependencies.appSettingsManager()
        )
        // The lambda runs only when the factory is asked for a view model, so nothing beyond the
        // repository is built until then.
        target.viewModelFactory = BaseViewModelFactory(fragment, ViewModelFactory {
            RefereeCardMenuViewModel(
                GetRefereeCardUseCase(repository), refereeId, sportId, gameId,
                dependencies.themeProvider(), dependencies.errorHandler(), dependencies.router()
            )
        })
        target.imageUtilitiesProvider = dependencies.imageUtilitiesProvider()
        target.iconsHelperInterface = dependencies.iconsHelper()
    }
}
