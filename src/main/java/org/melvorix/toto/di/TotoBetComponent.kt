package org.melvorix.toto.di

import org.melvorix.toto.bet.MakeBetDialog
import org.melvorix.toto.bet.MakeBetPresenter
import org.melvorix.ui_common.router.Router

interface TotoBetComponent {

    fun inject(dialog: MakeBetDialog)

    /** The steps take nothing: all the sheet needs comes from the app's [TotoDependencies]. */
    interface Builder {
        fun id(): Builder
        fun module(): Builder
        fun build(): TotoBetComponent
    }

    fun interface MakeBetPresenterFactory {
        fun create(router: Router): MakeBetPresenter
    }
}
