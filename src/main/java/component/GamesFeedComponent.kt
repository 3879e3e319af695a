package component

import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.feed.linelive.presentation.games.GamesFeedFragment
import org.melvorix.feed.linelive.presentation.games.GamesFeedPresenter
import org.melvorix.feed.linelive.presentation.games.delegate.bet.BetListUiMapper
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

/** The games list of a feed: its presenter, and what its rows are drawn with. */
interface GamesFeedComponent {
    val imageManager: ImageUtilitiesProvider

    /** A string of the app's resources by id. */
    val stringsManager: (Int) -> String

    /** The teams of a game as its row names them. */
    val zipsProvider: (GameZip) -> String

    /** The markets of a game's row, with their bets. */
    val betMapper: BetListUiMapper

    /** The line under a game's teams: its champ. */
    val gameUtilsProvider: (GameZip) -> String

    fun createPresenter(): GamesFeedPresenter

    fun inject(fragment: GamesFeedFragment)
}
