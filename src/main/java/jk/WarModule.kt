package jk

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the War screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class WarModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.WAR
}
