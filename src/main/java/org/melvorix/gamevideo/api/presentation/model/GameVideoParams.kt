package org.melvorix.gamevideo.api.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.melvorix.gamevideo.api.GameType

/** One broadcast of a game: the page [url] that plays it, under [title]. */
@Parcelize
data class GameVideoParams(
    val gameId: Long,
    val live: Boolean,
    val type: GameType,
    val url: String,
    val title: String
) : Parcelable
