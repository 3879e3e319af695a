package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What Spin and Win's presenter takes besides the games' common parts: the game it plays. */
@Module
class SpinAndWinModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.SPIN_AND_WIN
}
