/*
 * Declares a component, made from HistoryMenuDependencies, that fills the history menu dialog.
 */
package com.melvorix.bethistory.di.menu

import com.melvorix.bethistory.presentation.dialogs.HistoryMenuDialog

interface BetHistoryMenuComponent {

    fun inject(dialog: HistoryMenuDialog)

    interface Factory {
        fun create(dependencies: HistoryMenuDependencies): BetHistoryMenuComponent
    }
}
