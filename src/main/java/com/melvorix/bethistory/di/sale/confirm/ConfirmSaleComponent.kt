/*
 * Builds the sale confirmation dialog's graph from its dependencies and fills the dialog through
 * inject.
 */
package com.melvorix.bethistory.di.sale.confirm

import com.melvorix.bethistory.presentation.sale.ConfirmSaleDialog

interface ConfirmSaleComponent {

    fun inject(dialog: ConfirmSaleDialog)

    interface Factory {
        fun create(dependencies: ConfirmSaleDependencies): ConfirmSaleComponent
    }
}
