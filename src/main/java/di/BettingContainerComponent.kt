/*
 * Wires a BettingContainerFragment by hand: inject builds the market repository, filters and use
 * cases and assigns them to the fragment's fields, taking shared single instances from app's
 * dependencies. Markets read the game details kept in feature, and expanding and observing markets
 * both use feature's expanded markets state, so the container and its game screen see the same
 * open groups. Each call to inject builds fresh repositories and use cases.
 */
package di

import currencies.UserCurrencyInteractor
import feature.GameScreenFeature
import hg.LongTapBetDelegate
import makebetdialogs.MakeBetDialogsManager
import makebetrequest.MakeBetRequestPresenterFactory
import org.melvorix.client1.App
import org.melvorix.domain.betting.interactors.BetInteractor
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter
import org.melvorix.sportgame.impl.betting.presentation.container.BettingContainerFragment
import org.melvorix.sportgame.impl.data.datasource.local.MarketsFilterLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.sportgame.impl.data.repository.GameMarketsRepositoryImpl
import org.melvorix.sportgame.impl.data.repository.MarketsFilterRepositoryImpl
import org.melvorix.sportgame.impl.domain.scenarios.GetQuickBetInfoScenario
import org.melvorix.sportgame.impl.domain.scenarios.ObserveMarketsScenario
import org.melvorix.sportgame.impl.domain.usecase.ExpandMarketUseCase
import org.melvorix.sportgame.impl.domain.usecase.GetAddedToCouponUseCase
import org.melvorix.sportgame.impl.domain.usecase.GetTrackedEventsUseCase
import org.melvorix.sportgame.impl.domain.usecase.MarketFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.MarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.ObserveExpandedMarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.ObserveMarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.PineMarketUseCase
import org.melvorix.sportgame.impl.domain.usecase.UpdateMarketFilterUseCase
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import uj1.GameScreenQuickBetProvider

/**
 * A betting container's objects over the app's single instances and what its game screen
 * ([feature]) shares with it: the open groups and the game's details.
 */
class BettingContainerComponent(private val app: App, private val feature: GameScreenFeature) {

    fun inject(fragment: BettingContainerFragment) {
        val dependencies = app.dependencies
        // The repository takes feature's game details data source, so it shares game details with
        // the game screen.
        val marketsRepository = GameMarketsRepositoryImpl(
            SportGameRemoteDataSource(dependencies.serviceGenerator()),
            dependencies.appSettingsManager(),
            feature.gameDetailsLocalDataSource
        )
        // One filter repository backs the filter step of observing, pinning and filter updates, so
        // a pin or filter change is seen where markets are filtered.
        val filters = MarketsFilterRepositoryImpl(MarketsFilterLocalDataSource(dependencies.appDatabase))
        // Built once and handed both to the observing scenario and to the fragment, so expansions
        // from either go through the same object over feature's state.
        val expandMarketUseCase = ExpandMarketUseCase(feature.expandedMarketsState)
        // The factory defers building the presenter until the fragment supplies a router.
        fragment.makeBetRequestPresenterFactory = MakeBetRequestPresenterFactory { router ->
            MakeBetRequestPresenter(dependencies.couponProvider(), router, dependencies.errorHandler())
        }
        fragment.makeBetDialogsManager = MakeBetDialogsManager(dependencies.feedsNavigator())
        fragment.longTapBetDelegate = LongTapBetDelegate(
            dependencies.couponProvider(), dependencies.longTapBetUtilProvider(), dependencies.navBarRouter(), GameUtilsProvider()
        )
        fragment.marketsRepository = marketsRepository
        fragment.marketsUseCase = MarketsUseCase(dependencies.profileInteractor(), marketsRepository)
        fragment.observeMarketsScenario = ObserveMarketsScenario(
            GetAddedToCouponUseCase(dependencies.couponProvider()),
            ObserveMarketsUseCase(marketsRepository),
            GetTrackedEventsUseCase(dependencies.cacheTrackInteractor),
            ObserveExpandedMarketsUseCase(feature.expandedMarketsState),
            expandMarketUseCase,
            MarketFilterUseCase(filters)
        )
        fragment.expandMarketUseCase = expandMarketUseCase
        fragment.pineMarketUseCase = PineMarketUseCase(filters)
        fragment.updateMarketFilterUseCase = UpdateMarketFilterUseCase(filters)
        fragment.quickBetStateProvider = dependencies.quickBetStateProvider()
        // Quick bet info reads balance and bet settings; the currency interactor uses the same
        // balance interactor.
        fragment.getQuickBetInfoScenario = GetQuickBetInfoScenario(
            GameScreenQuickBetProvider(dependencies.balanceInteractor(), dependencies.betSettingsInteractor()),
            UserCurrencyInteractor(dependencies.balanceInteractor())
        )
        // A new BetInteractor is made for the fragment, while betSettingsInteractor below is taken
        // from the app.
        fragment.betInteractor = BetInteractor(dependencies.serviceGenerator(), dependencies.userManager())
        fragment.betSettingsInteractor = dependencies.betSettingsInteractor()
    }
}
