package module

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the Jungle Secret presenter takes besides the games' common parts: the game it plays. */
@Module
class JungleSecretModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.JUNGLE_SECRET
}
