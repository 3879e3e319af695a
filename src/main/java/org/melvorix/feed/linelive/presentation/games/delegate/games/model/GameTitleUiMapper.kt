package org.melvorix.feed.linelive.presentation.games.delegate.games.model

import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.ui_common.resources.UiText

/** A sub-game's title: its own, else its game's teams. */
class GameTitleUiMapper {
    fun map(game: GameZip): UiText = UiText.ByString(game.subGameTitle("${game.teamOneName} - ${game.teamTwoName}"))
}
