package org.melvorix.gamevideo.api.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.melvorix.gamevideo.api.GameType

/** What a broadcast hands back to the game screen when the user returns from it: the broadcast type to show. */
@Parcelize
data class GameBackUIModel(val gameType: GameType) : Parcelable
