package org.melvorix.ui_common.viewcomponents.recycler.baseline

import com.melvorix.zip.model.zip.game.GameZip

/** The texts a game's row shows beside its teams. */
class GameUtilsProvider {

    fun getMatchName(game: GameZip): String = "${game.teamOneName} - ${game.teamTwoName}"

    /** The score of a running game, else its champ. */
    fun getSubtitle(game: GameZip): String = game.centerScore.ifEmpty { game.champName }
}
