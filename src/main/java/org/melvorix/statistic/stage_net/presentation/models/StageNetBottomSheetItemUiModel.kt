/*
 * Holds one match row for the stage-net bottom sheet: both teams' image URLs and names, a date and
 * scores; it is Parcelable so lists of it fit in a Bundle.
 */
package org.melvorix.statistic.stage_net.presentation.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.melvorix.ui_common.resources.UiText

@Parcelize
data class StageNetBottomSheetItemUiModel(
    val teamOneImage: String,
    val teamTwoImage: String,
    val teamOneName: String,
    val teamTwoName: String,
    val date: String,
    val scores: UiText
) : Parcelable
