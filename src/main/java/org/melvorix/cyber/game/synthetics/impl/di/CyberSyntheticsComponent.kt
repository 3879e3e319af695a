/*
 * Wires the synthetic game screen. The app supplies its services through `CyberGameDependencies`,
 * and `inject` fills the fragment's fields with a view-model factory and with delegates. The
 * `gameScreenFeature` is built once per component and shared. The same
 * `GameDetailsLocalDataSource` goes both to `GetSyntheticsGameScenario` inside the view model and
 * to the fragment, so the game details the scenario saves are the ones the fragment's feature
 * holds. `inject` must run before the fragment reads any of the fields it sets.
 */
package org.melvorix.cyber.game.synthetics.impl.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bottomsheet.BettingBottomSheetDelegate
import com.melvorix.onexcore.utils.DateFormatter
import dispatchers.CoroutineDispatchers
import feature.GameScreenFeature
import gh.LinkBuilder
import hiddenbetting.HiddenBettingInteractor
import imageloader.ImageLoader
import matchinfo.CyberMatchInfoFragmentDelegate
import navigation.CyberGameNavigator
import network.ServiceGenerator
import network.ServiceModuleProvider
import org.melvorix.cyber.game.core.domain.CyberFavoriteStatusUseCase
import org.melvorix.cyber.game.core.domain.FavoriteTeamsRepository
import org.melvorix.cyber.game.core.domain.UpdateFavoriteTeamUseCase
import org.melvorix.cyber.game.core.presentation.gamebackground.CyberGameScreenBackgroundDelegate
import org.melvorix.cyber.game.core.presentation.toolbar.CyberToolbarFragmentDelegate
import org.melvorix.cyber.game.synthetics.api.CyberSyntheticsScreenParams
import org.melvorix.cyber.game.synthetics.impl.data.SyntheticsGameRepository
import org.melvorix.cyber.game.synthetics.impl.domain.GetSyntheticsGameScenario
import org.melvorix.cyber.game.synthetics.impl.presentation.CyberSyntheticsContentFragmentDelegate
import org.melvorix.cyber.game.synthetics.impl.presentation.CyberSyntheticsFragment
import org.melvorix.cyber.game.synthetics.impl.presentation.CyberSyntheticsViewModel
import org.melvorix.sportgame.impl.betting.presentation.bottomsheet.MoveLoaderFragmentDelegateImpl
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.melvorix.sportgame.impl.domain.usecase.ExpandedMarketsState
import org.melvorix.ui_common.router.Router
import quickbet.QuickBetStateProvider
import video.VideoFragmentDelegate

/** What a cyber game screen takes from the app; the favourites and the quick bet switch are the app's single ones. */
interface CyberGameDependencies {
    fun serviceGenerator(): ServiceGenerator
    fun serviceModule(): ServiceModuleProvider
    fun hiddenBettingInteractor(): HiddenBettingInteractor
    fun quickBetStateProvider(): QuickBetStateProvider
    /**
     * Fetched twice per view model: once for `CyberFavoriteStatusUseCase` and once for
     * `UpdateFavoriteTeamUseCase`, so reading and changing a favourite both go through this
     * provider.
     */
    fun favoriteTeamsRepository(): FavoriteTeamsRepository
    /**
     * Called twice in each `inject`: once for the match-info delegate and once for
     * `gameScreenDelegate`.
     */
    fun cyberImageLoader(): ImageLoader
    fun dateFormatter(): DateFormatter
    fun router(): Router
}

/**
 * The synthetic game screen's component: kept while the screen lives (also over its
 * recreation), so its view model is made for the screen named [componentName] alone.
 */
class CyberSyntheticsComponent(
    private val dependencies: CyberGameDependencies,
    private val params: CyberSyntheticsScreenParams,
    private val componentName: String,
) {

    /**
     * Made once with the component, so its expanded-markets state and its game details outlive a
     * recreation of the fragment. They last as long as the component does.
     */
    private val gameScreenFeature = object : GameScreenFeature {
        override val expandedMarketsState = ExpandedMarketsState()
        override val gameDetailsLocalDataSource = GameDetailsLocalDataSource()
    }

    /**
     * Ignores `modelClass` and always builds a `CyberSyntheticsViewModel`. Each `create` makes a
     * new scenario, repository, dispatchers, navigator and link builder, but all of them share
     * this component's data source, params and `componentName`.
     */
    private val viewModelFactory = object : ViewModelProvider.Factory {
        // The cast to `T` cannot be checked at runtime. Asking this factory for any other class
        // fails with `ClassCastException` where the result is used.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CyberSyntheticsViewModel(
            GetSyntheticsGameScenario(SyntheticsGameRepository(dependencies.serviceGenerator()), gameScreenFeature.gameDetailsLocalDataSource),
            CyberFavoriteStatusUseCase(dependencies.favoriteTeamsRepository()),
            UpdateFavoriteTeamUseCase(dependencies.favoriteTeamsRepository()),
            dependencies.hiddenBettingInteractor(),
            dependencies.quickBetStateProvider(),
            CoroutineDispatchers(),
            params,
            CyberGameNavigator(dependencies.router()),
            dependencies.dateFormatter(),
            componentName,
            LinkBuilder(dependencies.serviceModule()),
        ) as T
    }

    /**
     * Only `viewModelFactory` and `gameScreenFeature` are shared across calls. Every other
     * delegate is created anew on each `inject`, so a recreated fragment gets fresh delegates but
     * the same view model source.
     */
    fun inject(fragment: CyberSyntheticsFragment) {
        fragment.viewModelFactory = viewModelFactory
        fragment.cyberMatchInfoFragmentDelegate = CyberMatchInfoFragmentDelegate(dependencies.cyberImageLoader())
        fragment.toolbarDelegate = CyberToolbarFragmentDelegate()
        fragment.cyberSyntheticsContentFragmentDelegate = CyberSyntheticsContentFragmentDelegate()
        fragment.cyberGameScreenBackgroundDelegate = CyberGameScreenBackgroundDelegate()
        fragment.videoFragmentDelegate = VideoFragmentDelegate()
        fragment.bettingBottomSheetDelegate = BettingBottomSheetDelegate()
        fragment.moveLoaderFragmentDelegate = MoveLoaderFragmentDelegateImpl()
        fragment.gameScreenFeature = gameScreenFeature
        fragment.gameScreenDelegate = dependencies.cyberImageLoader()
    }
}
