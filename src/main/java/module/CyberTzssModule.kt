package module

import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import dagger.Module
import dagger.Provides

/** What the Cyber Tzss screen's presenter takes besides the games' common parts: the game it plays. */
@Module
class CyberTzssModule {

    @Provides
    fun gameType(): OneXGamesType = OneXGamesType.CYBER_TZSS
}
