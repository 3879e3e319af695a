package org.melvorix.sportgame.impl.betting.presentation.bottomsheet

import kotlinx.coroutines.flow.Flow
import org.melvorix.sportgame.api.betting.presentation.BettingBottomSheetStateModel

/** A child screen that holds the betting sheet and tells where the sheet is. */
interface BettingBottomSheetStateProvider {
    val state: Flow<BettingBottomSheetStateModel>
}
