package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the dice screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class DiceModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.DICE
}
