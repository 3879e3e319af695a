package org.melvorix.client1.providers

import com.github.terrakok.cicerone.Screen
import com.melvorix.zip.model.statistic_feed.SimpleGame
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.router.navigation.GameScreenFactory
import screens.ScreenProvider

/** A game from a bet's details opens as any game of the program opens from outside the feed. */
class GameScreensProviderImpl : ScreenProvider, GameScreenFactory {

    private val games = DayExpressScreenProviderImpl()

    override fun gameScreen(gameId: Long): Screen = games.gameScreen(gameId, 0L, false)

    override fun simpleGameScreen(simpleGame: SimpleGame): Screen =
        games.gameScreen(simpleGame.gameId, simpleGame.constId, simpleGame.isLive)

    override fun createGameScreen(game: GameZip, mainGameId: Long): Screen =
        games.gameScreen(game.id, 0L, game.isLive)
}
