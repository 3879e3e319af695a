package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What sea battle's presenter takes besides the games' common parts: the game it plays. */
@Module
class SeaBattleModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.SEA_BATTLE
}
