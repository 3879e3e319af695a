package gamelink

import gh.LinkBuilder

/** The picture behind a cyber game's screen, which the server keeps per discipline. */
data class GameLinkUiModel(val backgroundImage: String)

fun createGameLinkUiModel(linkBuilder: LinkBuilder, subSportId: Long, sportId: Long): GameLinkUiModel =
    GameLinkUiModel(linkBuilder.concatPathWithBaseUrl("static/img/cyber/background/${subSportId.takeIf { it != 0L } ?: sportId}.png"))
