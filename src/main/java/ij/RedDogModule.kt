package ij

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the Red Dog screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class RedDogModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.RED_DOG
}
