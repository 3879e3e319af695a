package statistic

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.melvorix.client1.statistic.presentation.fragments.GameReviewFragment

/** A game's statistics: its review, the one statistic tab that needs no more than the game's ids. */
class StatisticScreenFactory {
    fun createScreen(gameId: Long, subSportId: Long, sportId: Long) =
        FragmentScreen("GameStatistic") { GameReviewFragment.newInstance(SimpleGame(gameId = gameId, sportId = sportId)) }
}
