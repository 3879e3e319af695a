package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the rock-paper-scissors screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class RockPaperScissorsModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.ROCK_PAPER_SCISSORS
}
