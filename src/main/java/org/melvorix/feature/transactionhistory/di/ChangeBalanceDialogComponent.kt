package org.melvorix.feature.transactionhistory.di

import org.melvorix.feature.transactionhistory.view.ChangeBalanceDialog
import org.melvorix.ui_common.utils.IconsHelper

/** The balance choice sheet's one dependency: the loader of the currencies' icons. */
class ChangeBalanceDialogComponent(private val iconsHelper: IconsHelper) {

    fun inject(dialog: ChangeBalanceDialog) {
        dialog.iconsHelper = iconsHelper
    }
}

/** The sheet takes nothing of its own; the module stands for that in the component's making. */
class ChangeBalanceDialogModule

/** Implemented by the Application. */
interface ChangeBalanceDialogComponentProvider {

    fun createComponent(module: ChangeBalanceDialogModule): ChangeBalanceDialogComponent
}
