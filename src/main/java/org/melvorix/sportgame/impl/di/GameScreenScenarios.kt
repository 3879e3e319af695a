/*
 * Wires the game screen's domain by hand from AppDependencies. sportGameScenario builds a full
 * SportGameScenario, with fresh repositories and use cases, around the GameDetailsLocalDataSource
 * the caller passes in. The two smaller methods build the favourite update scenario and the night
 * mode use case on demand. Apart from the one dispatchers object, every service, repository and
 * use case is fetched or created at the moment of the call, so nothing else is kept between calls.
 */
package org.melvorix.sportgame.impl.di

import android.content.Context
import com.google.gson.Gson
import dispatchers.CoroutineDispatchers
import eventrepositories.CoefViewPrefsRepository
import org.melvorix.client1.di.AppDependencies
import org.melvorix.cyber.game.core.domain.CyberFavoriteStatusUseCase
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.SportLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.local.SubGamesLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.remote.GameReviewRemoteDataSource
import org.melvorix.sportgame.impl.data.datasource.remote.MiniGameRemoteDataSource
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.sportgame.impl.data.repository.MatchReviewRepositoryImpl
import org.melvorix.sportgame.impl.data.repository.MiniGamesRepositoryImpl
import org.melvorix.sportgame.impl.data.repository.SportGameRepositoryImpl
import org.melvorix.sportgame.impl.data.repository.StadiumInfoRepositoryImpl
import org.melvorix.sportgame.impl.domain.scenarios.AddSyntheticGameCardScenario
import org.melvorix.sportgame.impl.domain.scenarios.FavoriteUpdateScenario
import org.melvorix.sportgame.impl.domain.scenarios.SportGameScenario
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetBattleshipGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetDiceGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetDurakGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetMatchReviewUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetPokerGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetSekaGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetShortStatisticUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetStadiumInfoUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetTwentyOneGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetVictoryFormulaGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.favorite.FavoriteStatusUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.LineGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.LiveGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.StatisticAvailableUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.TimerUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.TransferGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.nightmode.ObserveNightModeUseCase
import org.melvorix.ui_common.providers.StringUtilsProvider
import repositories.GameStatisticRepositoryProvider
import repositories.ShortStatisticRepository
import repositories.TransitionToLiveRepository

/**
 * The game screen's domain over the app's single instances. A screen takes a scenario of its own,
 * as the scenario keeps the state of the game it follows.
 */
class GameScreenScenarios(private val context: Context, private val dependencies: AppDependencies) {

    /**
     * Created once per instance and passed to each repository and use case here that takes
     * dispatchers, so everything built by one GameScreenScenarios shares it.
     */
    private val dispatchers = CoroutineDispatchers()
    /**
     * A getter rather than a stored value: each read calls dependencies.serviceGenerator() again,
     * so one sportGameScenario call reads it seven times, once per remote source or repository.
     */
    private val serviceGenerator get() = dependencies.serviceGenerator()
    /**
     * Also a getter: each read builds a new FavoriteStatusUseCase over a new
     * CyberFavoriteStatusUseCase, so the scenario from sportGameScenario and the one from
     * favoriteUpdateScenario get separate instances.
     */
    private val favoriteStatusUseCase
        get() = FavoriteStatusUseCase(CyberFavoriteStatusUseCase(dependencies.favoriteTeamsRepository()))

    /** The scenario keeps the game it loads in [gameDetails], where the screen's betting container reads it. */
    fun sportGameScenario(gameDetails: GameDetailsLocalDataSource): SportGameScenario {
        // Fetched once and handed to four repositories: the game, stadium, match review and short
        // statistic ones.
        val settings = dependencies.appSettingsManager()
        // A single instance backs both LineGameUseCase and LiveGameUseCase, so line and live loads
        // go through the same sources, including the caller's gameDetails.
        val sportGameRepository = SportGameRepositoryImpl(
            SportLocalDataSource(dependencies.dictionariesRepository()),
            settings,
            CoefViewPrefsRepository(context),
            SportGameRemoteDataSource(serviceGenerator),
            SubGamesLocalDataSource(),
            gameDetails,
            dispatchers,
            StringUtilsProvider(context)
        )
        // One repository, with a Gson of its own, backs all seven synthetic game use cases given
        // to AddSyntheticGameCardScenario.
        val miniGames = MiniGamesRepositoryImpl(MiniGameRemoteDataSource(serviceGenerator), Gson())
        // Arguments are positional, so their order must follow the SportGameScenario constructor;
        // two swapped arguments of the same type would still compile.
        return SportGameScenario(
            dependencies.profileInteractor(),
            LineGameUseCase(sportGameRepository),
            LiveGameUseCase(sportGameRepository),
            TransferGameUseCase(TransitionToLiveRepository(serviceGenerator)),
            StatisticAvailableUseCase(GameStatisticRepositoryProvider(serviceGenerator)),
            TimerUseCase(),
            GetStadiumInfoUseCase(StadiumInfoRepositoryImpl(settings, serviceGenerator, dispatchers)),
            GetMatchReviewUseCase(MatchReviewRepositoryImpl(settings, GameReviewRemoteDataSource(serviceGenerator), dispatchers)),
            GetShortStatisticUseCase(ShortStatisticRepository(serviceGenerator, settings), dispatchers),
            favoriteStatusUseCase,
            AddSyntheticGameCardScenario(
                GetTwentyOneGameUseCase(miniGames),
                GetSekaGameUseCase(miniGames),
                GetDiceGameUseCase(miniGames),
                GetBattleshipGameUseCase(miniGames),
                GetVictoryFormulaGameUseCase(miniGames),
                GetDurakGameUseCase(miniGames),
                GetPokerGameUseCase(miniGames)
            )
        )
    }

    /**
     * Gets its own favourite status use case from the getter, shared with no scenario built by
     * sportGameScenario.
     */
    fun favoriteUpdateScenario() = FavoriteUpdateScenario(favoriteStatusUseCase)

    /**
     * Builds a new use case over the app's theme provider on each call.
     */
    fun observeNightModeUseCase() = ObserveNightModeUseCase(dependencies.themeProvider())
}
