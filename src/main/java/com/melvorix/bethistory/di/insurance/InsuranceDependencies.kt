/*
 * Lists what the insurance component reads: every value except the date formatter goes into the
 * insurance presenter, and the date formatter is set on the fragment directly.
 */
package com.melvorix.bethistory.di.insurance

import analytics.HistoryAnalytics
import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.interactor.InsuranceInteractor
import com.melvorix.onexcore.utils.DateFormatter
import org.melvorix.ui_common.utils.ErrorHandler

/** What the bet insurance screen takes from the app. */
interface InsuranceDependencies {
    fun insuranceInteractor(): InsuranceInteractor
    fun betHistoryInteractor(): BetHistoryInteractor
    fun historyAnalytics(): HistoryAnalytics
    fun dateFormatter(): DateFormatter
    fun errorHandler(): ErrorHandler
}
