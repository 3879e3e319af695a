package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the lucky wheel's presenter takes besides the games' common parts: the game it is. */
@Module
class LuckyWheelModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.LUCKY_WHEEL
}
