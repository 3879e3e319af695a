package org.melvorix.sportgame.advanced.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the advanced game screen is opened with; its id keys the screen's component. */
@Parcelize
data class SportGameAdvancedScreenParams(val id: Long) : Parcelable
