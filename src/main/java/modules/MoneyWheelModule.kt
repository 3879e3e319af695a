package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the money wheel's presenter takes besides the games' common parts: the game it plays. */
@Module
class MoneyWheelModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.MONEY_WHEEL
}
