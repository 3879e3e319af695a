package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the Western slot screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class WesternSlotModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.WESTERN_SLOT
}
