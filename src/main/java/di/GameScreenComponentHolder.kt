/*
 * Keeps one GameScreenComponent per open game screen in the shared component storage, keyed by
 * game id and instance key, and builds the screen's view models from it. The component owns the
 * markets' expanded state and the game details data source, so both last as long as the stored
 * entry; release drops it. Each view model made through a component gets new use cases but the
 * same two state objects.
 */
package di

import analytics.GamesAnalytics
import android.app.Application
import com.melvorix.favorites.data.FavoriteGamesRepository
import dispatchers.CoroutineDispatchers
import feature.GameScreenFeature
import gamevideo.GameVideoFragmentFactory
import gamezone.GameZoneFragmentFactory
import gh.LinkBuilder
import lastactions.SportLastActionsInteractor
import marketssettings.MarketsSettingsScreenFactory
import marketstatistic.MarketStatisticScreenFactory
import models.GameScreenInitParams
import nightmode.NightModeEnabledUseCase
import org.melvorix.client1.App
import org.melvorix.cyber.game.core.domain.UpdateFavoriteTeamUseCase
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.MarketsFilterLocalDataSource
import org.melvorix.sportgame.impl.data.repository.MarketsFilterRepositoryImpl
import org.melvorix.sportgame.impl.di.GameScreenScenarios
import org.melvorix.sportgame.impl.domain.usecase.CollapseAllMarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.ExpandedMarketsState
import org.melvorix.sportgame.impl.domain.usecase.GetAllMarketsExpandedUseCase
import org.melvorix.sportgame.impl.domain.usecase.MarketFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.favorite.SportGameIsFavoriteUseCase
import org.melvorix.sportgame.impl.presentation.screen.GameScreenFragment
import org.melvorix.sportgame.impl.presentation.screen.GameScreenViewModel
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.viewmodel.RouterViewModelFactory
import org.melvorix.ui_common.viewmodel.ViewModelFactory
import relatedgames.RelatedGamesFragmentFactory
import statistic.StatisticScreenFactory
import videofullscreen.GameVideoFullscreenFragmentFactory
import zonefullscreen.GameZoneFullscreenFragmentFactory

/** The components of the game screens open now: one per screen instance, kept across its recreation. */
object GameScreenComponentHolder {

    /**
     * Example: game 42 with instance key a1 gives GameScreen_42_a1, so two open screens of one
     * game stay apart through their instance keys.
     */
    fun getComponentKey(gameId: Long, instanceKey: String): String = "GameScreen_${gameId}_$instanceKey"

    /**
     * The first call for a key creates the component from that call's params; later calls with the
     * same key return it and ignore their params and application. The application must be the App
     * class, or the cast throws ClassCastException.
     */
    fun getComponent(key: String, application: Application, params: GameScreenInitParams): GameScreenComponent =
        CyberGameComponentStorage.getOrPut(key) { GameScreenComponent(application as App, params) }

    /** The screen is gone for good (its view model cleared). */
    fun release(key: String) = CyberGameComponentStorage.release(key)
}

/** One game screen's objects over the app's single instances; its scenario follows this screen's game alone. */
class GameScreenComponent(private val app: App, private val params: GameScreenInitParams) : GameScreenFeature {

    /**
     * A getter, so every use reads app.dependencies anew rather than keeping one copy.
     */
    private val dependencies get() = app.dependencies
    /**
     * Built on first use, which is the first view model made; every later view model of this
     * screen shares it.
     */
    private val scenarios by lazy { GameScreenScenarios(app, dependencies) }
    /**
     * Shared by the collapse and the all-expanded use cases of every view model this component
     * makes.
     */
    override val expandedMarketsState = ExpandedMarketsState()
    /**
     * Passed to the sport game scenario and exposed through the feature, so the fragment and the
     * view models see one data source.
     */
    override val gameDetailsLocalDataSource = GameDetailsLocalDataSource()

    /**
     * A new factory on each call, wrapping gameScreenViewModel, which needs a router to build its
     * result.
     */
    fun viewModelFactory() = ViewModelFactory(app, RouterViewModelFactory(::gameScreenViewModel))

    /**
     * Fills the fragment's fields from this component; the factories are new per inject, while
     * image utilities, icons helper and date formatter come from the app dependencies.
     */
    fun inject(fragment: GameScreenFragment) {
        fragment.viewModelFactory = viewModelFactory()
        fragment.marketsSettingsScreenFactory = MarketsSettingsScreenFactory()
        fragment.imageUtilitiesProvider = dependencies.imageUtilitiesProvider()
        fragment.relatedGamesFragmentFactory = RelatedGamesFragmentFactory()
        fragment.gameVideoFragmentFactory = GameVideoFragmentFactory()
        fragment.gameZoneFragmentFactory = GameZoneFragmentFactory()
        fragment.gameVideoFullscreenFragmentFactory = GameVideoFullscreenFragmentFactory()
        fragment.gameZoneFullscreenFragmentFactory = GameZoneFullscreenFragmentFactory()
        // Hands the fragment this component as its feature, giving it the same expanded state and
        // data source the view models use.
        fragment.gameScreenFeature = this
        fragment.iconsHelperInterface = dependencies.iconsHelper()
        fragment.dateFormatter = dependencies.dateFormatter()
    }

    /**
     * Builds one view model for a router; the markets filter reads through the app database, and
     * the favorite check gets its own repository over the service generator, settings and user
     * manager.
     */
    fun gameScreenViewModel(router: Router) = GameScreenViewModel(
        NightModeEnabledUseCase(dependencies.themeProvider()),
        scenarios.observeNightModeUseCase(),
        scenarios.sportGameScenario(gameDetailsLocalDataSource),
        scenarios.favoriteUpdateScenario(),
        SportGameIsFavoriteUseCase(
            FavoriteGamesRepository(dependencies.serviceGenerator(), dependencies.appSettingsManager(), dependencies.userManager())
        ),
        UpdateFavoriteTeamUseCase(dependencies.favoriteTeamsRepository()),
        CollapseAllMarketsUseCase(expandedMarketsState),
        GetAllMarketsExpandedUseCase(expandedMarketsState),
        MarketFilterUseCase(MarketsFilterRepositoryImpl(MarketsFilterLocalDataSource(dependencies.appDatabase))),
        MarketStatisticScreenFactory(),
        dependencies.appScreensProvider(),
        dependencies.hiddenBettingInteractor(),
        dependencies.quickBetStateProvider(),
        router,
        params,
        StatisticScreenFactory(),
        dependencies.subscriptionManager(),
        dependencies.errorHandler(),
        dependencies.gameVideoServiceFactory,
        CoroutineDispatchers(),
        dependencies.connectionObserver(),
        GamesAnalytics(app),
        dependencies.dateFormatter(),
        LinkBuilder(dependencies.serviceModule()),
        SportLastActionsInteractor(dependencies.serviceGenerator()),
    )
}
