package modules

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the new year bonus screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class GetBonusModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.NEW_YEAR_BONUS
}
