package navigation

import com.github.terrakok.cicerone.Screen
import org.melvorix.domain.betting.result.models.GameItem
import org.melvorix.ui_common.router.AppScreensProvider

/** A found finished game opens on the game screen, as a game of the feed does. */
fun AppScreensProvider.navigate(game: GameItem): Screen = gameScreen(game.id, game.sportId, game.id, 0L)
