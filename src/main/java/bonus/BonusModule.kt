package bonus

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the get bonus screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class BonusModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.GET_BONUS
}
