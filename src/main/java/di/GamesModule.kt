package di

import analytics.OneXGamesAnalytics
import dagger.Module
import dagger.Provides
import network.ServiceGenerator
import services.GamesServiceGenerator

/** The games' own services over the app's [ServiceGenerator], and their analytics. */
@Module
class GamesModule {

    @Provides
    fun gamesServiceGenerator(serviceGenerator: ServiceGenerator): GamesServiceGenerator =
        GamesServiceGenerator(serviceGenerator)

    @Provides
    fun oneXGamesAnalytics(dependencies: GamesDependencies): OneXGamesAnalytics =
        OneXGamesAnalytics(dependencies.context())
}
