package screens

import com.github.terrakok.cicerone.Screen
import com.melvorix.zip.model.statistic_feed.SimpleGame

/** The game screens a bet's details open for one of its events. */
interface ScreenProvider {
    fun gameScreen(gameId: Long): Screen?
    fun simpleGameScreen(simpleGame: SimpleGame): Screen?
}
