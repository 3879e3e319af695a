package mario

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the box game screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class MarioModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.MARIO
}
