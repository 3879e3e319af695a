/*
 * Binds the dialog's presenter field for Moxy: one PresenterField named "presenter" gets its
 * instance from the dialog's providePresenter() and is assigned back to the dialog, cast to
 * GeoBlockedPresenter.
 */
package com.melvorix.blocking

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `GeoBlockedDialog$$PresentersBinder` : PresenterBinder<GeoBlockedDialog>() {
    override fun getPresenterFields() = listOf(
        PresenterFieldBinding()    )

    inner class PresenterFieldBinding : PresenterField<GeoBlockedDialog>("presenter", null, GeoBlockedPresenter::class.java) {

        override fun bind(target: GeoBlockedDialog, presenter: MvpPresenter<*>) {
            target.presenter = presenter as GeoBlockedPresenter
        }

        override fun providePresenter(target: GeoBlockedDialog) = target.providePresenter()
    }
}
