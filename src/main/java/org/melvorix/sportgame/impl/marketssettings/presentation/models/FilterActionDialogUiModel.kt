package org.melvorix.sportgame.impl.marketssettings.presentation.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holds a dialog title, a market id and two offered actions as a Parcelable, so it fits in a
 * Bundle.
 */
@Parcelize
data class FilterActionDialogUiModel(
    val title: String,
    val marketId: Long,
    val actionOne: ActionDialogRow,
    val actionTwo: ActionDialogRow
) : Parcelable {

    companion object
}
