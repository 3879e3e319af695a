package org.melvorix.sportgame.impl.marketssettings.presentation.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable pair of a market id and an integer action id, so it fits in a Bundle.
 */
@Parcelize
data class FilterActionResultUiModel(val marketId: Long, val actionId: Int) : Parcelable
