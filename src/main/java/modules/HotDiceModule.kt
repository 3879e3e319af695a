package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the Hot Dice presenter takes besides the games' common parts: the game it plays. */
@Module
class HotDiceModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.HOT_DICE
}
