package org.melvorix.feed.linelive.presentation.games.delegate.games.model

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

/** What a game's row answers to: the row, its bell, video and star, its sub-games and its bets. */
class GameClickModel(
    val onItemClick: (GameZip) -> Unit,
    val onNotificationClick: (GameZip) -> Unit,
    val onVideoClick: (GameZip) -> Unit,
    val onFavoriteClick: (GameZip) -> Unit,
    val onSubGameClick: (GameZip) -> Unit,
    val onSubGameFavoriteClick: (GameZip) -> Unit,
    val onBetClick: (GameZip, BetZip) -> Unit,
    val onBetLongClick: (GameZip, BetZip) -> Unit,
)
