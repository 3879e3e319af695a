package di

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the Durak screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class DurakModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.DURAK
}
