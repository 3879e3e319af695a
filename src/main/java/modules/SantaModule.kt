package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the gifts game's presenter takes besides the games' common parts: the game it plays. */
@Module
class SantaModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.SANTA
}
