package org.melvorix.feed.linelive.presentation.games.delegate.games.model

import android.content.Context
import com.melvorix.zip.model.zip.game.GameZip

/** A text a row resolves when it is bound. */
fun interface UiText {
    fun get(context: Context): String
}

/** A sub-game's title: its own, else its game's teams. */
class GameTitleUiMapper {
    fun map(game: GameZip): UiText = UiText { game.subGameTitle("${game.teamOneName} - ${game.teamTwoName}") }
}
