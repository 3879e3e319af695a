package com.melvorix.bethistory.presentation.history.models

import android.os.Parcelable
import com.melvorix.domain.bethistory.model.BetHistoryType
import kotlinx.parcelize.Parcelize

/** A history type of the type chooser, and whether it is the one shown. */
@Parcelize
data class BetHistoryTypeModel(val betHistoryType: BetHistoryType, val selected: Boolean) : Parcelable
