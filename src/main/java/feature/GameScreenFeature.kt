package feature

import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.melvorix.sportgame.impl.domain.usecase.ExpandedMarketsState

/** What a game screen hands to the screens nested in it. */
interface GameScreenFeature {

    /** Which market groups of the game are open: the betting container opens them, the screen's toolbar closes them all. */
    val expandedMarketsState: ExpandedMarketsState

    /** The game as the screen loaded it last, whose bets the betting container offers. */
    val gameDetailsLocalDataSource: GameDetailsLocalDataSource

    /** A game screen, asked for its feature by the screens nested in it. */
    interface Provider {
        fun getFeature(): GameScreenFeature
    }
}
