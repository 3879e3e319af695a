package gamelink

import androidx.annotation.AttrRes
import gh.LinkBuilder

/**
 * The picture behind a cyber game's screen, which the server keeps per discipline, and the theme
 * colour shown around it while it loads.
 */
data class GameLinkUiModel(val backgroundImage: String, @AttrRes val backgroundColor: Int = android.R.attr.colorBackground)

fun createGameLinkUiModel(linkBuilder: LinkBuilder, subSportId: Long, sportId: Long): GameLinkUiModel =
    GameLinkUiModel(linkBuilder.concatPathWithBaseUrl("static/img/cyber/background/${subSportId.takeIf { it != 0L } ?: sportId}.png"))
