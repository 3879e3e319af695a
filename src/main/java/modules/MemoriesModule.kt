package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the memory game's presenters take besides the games' common parts: the game they play. */
@Module
class MemoriesModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.ONE_X_MEMORY
}
