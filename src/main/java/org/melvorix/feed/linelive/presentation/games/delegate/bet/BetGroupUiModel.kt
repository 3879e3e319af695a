package org.melvorix.feed.linelive.presentation.games.delegate.bet

/** A market of a game's row: its title over its bets. */
data class BetGroupUiModel(
    val title: String,
    val isTopDelimiter: Boolean,
    val bets: List<BetUiModel>,
) {
    enum class BetGroupPayload { TitleChanged, BetsChanged }
}
