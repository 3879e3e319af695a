/*
 * Builds the partial and auto-sale dialog's graph from its dependencies and injects that dialog.
 */
package com.melvorix.bethistory.di.sale.history

import com.melvorix.bethistory.presentation.sale.HistorySaleDialog

interface HistorySaleComponent {

    fun inject(dialog: HistorySaleDialog)

    interface Factory {
        fun create(dependencies: HistorySaleDependencies): HistorySaleComponent
    }
}
