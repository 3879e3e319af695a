/*
 * Declares the history screen's object graph. A factory takes the app's dependencies and one
 * screen's module and returns a component, whose inject methods fill the two history fragments and
 * the status filter dialog. Presenters that need a Router are obtained through one-method
 * factories that take that router.
 */
package com.melvorix.bethistory.di.new_history

import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter
import com.melvorix.bethistory.presentation.dialogs.HistoryStatusFilterDialog
import com.melvorix.bethistory.presentation.history.NewHistoryFragment
import com.melvorix.bethistory.presentation.history.NewHistoryPresenter
import com.melvorix.bethistory.presentation.history.qatar.QatarHistoryFragment
import com.melvorix.bethistory.presentation.history.qatar.QatarHistoryPresenter
import com.melvorix.onexcore.utils.DateFormatter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.IconsHelper

/** The history screen's objects, made from [NewHistoryDependencies] for one [NewHistoryModule]. */
interface NewHistoryComponent {

    fun inject(fragment: NewHistoryFragment)

    fun inject(dialog: HistoryStatusFilterDialog)

    fun inject(fragment: QatarHistoryFragment)

    /**
     * Exposed on the component itself, so code that holds the component can reach the formatter
     * without being injected.
     */
    fun dateFormatter(): DateFormatter

    fun iconsHelper(): IconsHelper

    interface Factory {
        fun create(dependencies: NewHistoryDependencies, module: NewHistoryModule): NewHistoryComponent
    }

    /**
     * Each call builds the main history presenter for the router the caller passes in.
     */
    fun interface NewHistoryPresenterFactory {
        fun create(router: Router): NewHistoryPresenter
    }

    fun interface QatarHistoryPresenterFactory {
        fun create(router: Router): QatarHistoryPresenter
    }

    fun interface HistoryMenuPresenterFactory {
        fun create(router: Router): HistoryMenuPresenter
    }
}
