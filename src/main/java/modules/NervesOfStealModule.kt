package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What Nerves of Steal's presenter takes besides the games' common parts: the game it plays. */
@Module
class NervesOfStealModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.NERVES_OF_STEAL
}
