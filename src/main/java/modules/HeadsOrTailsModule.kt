package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the heads or tails screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class HeadsOrTailsModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.HEADS_OR_TAILS
}
