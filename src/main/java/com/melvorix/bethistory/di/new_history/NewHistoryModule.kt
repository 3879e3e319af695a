package com.melvorix.bethistory.di.new_history

import com.melvorix.domain.bethistory.model.BetHistoryType
import io.reactivex.disposables.CompositeDisposable

/** What one history screen was opened with: its type, balance, and the bet to open at once. */
class NewHistoryModule(
    val type: BetHistoryType,
    val balanceId: Long,
    val compositeDisposable: CompositeDisposable,
    val betIdToOpen: Long,
)
