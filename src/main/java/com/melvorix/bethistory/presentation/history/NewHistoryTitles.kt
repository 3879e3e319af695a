package com.melvorix.bethistory.presentation.history

import androidx.annotation.StringRes
import com.melvorix.bethistory.R
import com.melvorix.domain.bethistory.model.BetHistoryType

/** The history screen's title for each history type. */
object NewHistoryTitles {

    /** [totoIsHotJackpot] names the toto history after the jackpot where the build calls it so. */
    @StringRes
    fun title(type: BetHistoryType, totoIsHotJackpot: Boolean): Int = when (type) {
        BetHistoryType.EVENTS -> R.string.history_title_events
        BetHistoryType.TOTO -> if (totoIsHotJackpot) R.string.history_title_hot_jackpot else R.string.history_title_toto
        BetHistoryType.AUTO -> R.string.history_title_auto
        BetHistoryType.UNSETTLED -> R.string.history_title_unsettled
        BetHistoryType.SALE -> R.string.history_title_sale
        BetHistoryType.CASINO -> R.string.history_title_casino
    }
}
