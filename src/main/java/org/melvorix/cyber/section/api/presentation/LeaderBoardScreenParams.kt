package org.melvorix.cyber.section.api.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The game and champ whose leader board a screen shows. */
@Parcelize
data class LeaderBoardScreenParams(val gameId: Long, val champId: Long) : Parcelable
