package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the scratch card screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class ScratchCardModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.SCRATCH_CARD
}
