package module

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the Odyssey presenter takes besides the games' common parts: the game it plays. */
@Module
class OdysseyModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.ODYSSEY
}
