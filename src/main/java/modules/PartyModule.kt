package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the party screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class PartyModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.PARTY
}
