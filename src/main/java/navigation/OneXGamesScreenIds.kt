package navigation

import com.drarorix.gamesui.R
import com.drarorix.gamesui.features.common.OneXGamesScreen

/** The games section's tabs by the menu ids of its bottom navigation. */
object OneXGamesScreenIds {

    fun idOf(screen: OneXGamesScreen): Int = when (screen) {
        OneXGamesScreen.ALL_GAMES -> R.id.all_games
        OneXGamesScreen.PROMO -> R.id.promo
        OneXGamesScreen.CASH_BACK -> R.id.cash_back
        OneXGamesScreen.FAVORITES -> R.id.favorites
    }
}
