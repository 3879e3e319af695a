package com.melvorix.bethistory.di.casino_filter

import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import org.melvorix.ui_common.utils.ErrorHandler

/** What the casino history's filter takes from the app. */
interface CasinoFilterDependencies {
    fun betHistoryInteractor(): BetHistoryInteractor
    fun errorHandler(): ErrorHandler
}
