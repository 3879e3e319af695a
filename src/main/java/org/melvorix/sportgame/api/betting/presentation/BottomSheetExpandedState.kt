/*
 * Three parcelable singleton states for a bottom sheet. Because the interface is sealed, a when
 * over them needs no else branch.
 */
package org.melvorix.sportgame.api.betting.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface BottomSheetExpandedState : Parcelable {

    @Parcelize
    object Collapsed : BottomSheetExpandedState

    @Parcelize
    object Expanded : BottomSheetExpandedState

    @Parcelize
    object HalfExpanded : BottomSheetExpandedState
}
