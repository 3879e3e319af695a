package com.melvorix.bethistory.di.sale.confirm

import com.melvorix.onexcore.utils.DateFormatter

/** What the sale confirmation takes from the app. */
interface ConfirmSaleDependencies {
    fun dateFormatter(): DateFormatter
}
