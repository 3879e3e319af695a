/*
 * Pairs a menu entry's display text with its TeamStatisticMenuType; @Parcelize generates the
 * Parcelable implementation.
 */
package org.melvorix.statistic.team_statistic.presentation.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.melvorix.statistic.team_statistic.domain.models.TeamStatisticMenuType

@Parcelize
data class TeamStatisticMenuUiItem(
    val name: String,
    val type: TeamStatisticMenuType
) : Parcelable
