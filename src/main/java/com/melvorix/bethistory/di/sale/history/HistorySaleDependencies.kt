package com.melvorix.bethistory.di.sale.history

import com.melvorix.onexcore.utils.DateFormatter

/** What the partial and auto-sale confirmation takes from the app. */
interface HistorySaleDependencies {
    fun dateFormatter(): DateFormatter
}
