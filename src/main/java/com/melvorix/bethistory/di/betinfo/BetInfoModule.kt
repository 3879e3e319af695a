package com.melvorix.bethistory.di.betinfo

import com.melvorix.domain.bethistory.model.HistoryItem

/** The bet one details screen shows, and the balance it was opened on (0 for the history's own). */
class BetInfoModule(val item: HistoryItem, val balanceId: Long)
