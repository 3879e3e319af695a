package org.melvorix.sportgame.impl.betting.presentation.container

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.melvorix.analytics.domain.AnalyticsEventModel

/** What the game screen hands its betting container: the game whose markets it shows and where the user came from. */
@Parcelize
data class BettingContainerScreenParams(
    val gameId: Long,
    val live: Boolean,
    val subGameId: Long,
    val entryPointType: AnalyticsEventModel.EntryPointType,
    val cyber: Boolean
) : Parcelable
