package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the Wild fruits screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class WildFruitsModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.WILD_FRUITS
}
