package pandoraslotsdi

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the Pandora slots screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class PandoraSlotsModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.PANDORA_SLOTS
}
