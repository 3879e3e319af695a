package di

import dagger.Component

/**
 * The games' component: each game adds its `inject` and the factory of its presenter, which takes
 * the router of the screen that opens the game.
 */
@Component(dependencies = [GamesDependencies::class], modules = [GamesModule::class])
interface GamesComponent {

    @Component.Factory
    interface Factory {
        fun create(dependencies: GamesDependencies, module: GamesModule): GamesComponent
    }
}
