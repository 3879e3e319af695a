package org.melvorix.ui_common.viewcomponents.recycler.baseline

import com.melvorix.zip.model.zip.game.GameZip

/** How the game rows name a game. */
class GameUtilsProvider {

    /** The teams, or the title of a game without a second team. */
    fun matchName(game: GameZip): String =
        if (game.teamTwoName.isEmpty()) game.teamOneName.ifEmpty { game.title } else "${game.teamOneName} - ${game.teamTwoName}"
}
