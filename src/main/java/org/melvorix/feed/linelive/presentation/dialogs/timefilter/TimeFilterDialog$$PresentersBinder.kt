/*
 * Moxy's binder for TimeFilterDialog: it reports the dialog's one presenter field, gets the
 * presenter from the dialog's own providePresenter and writes it into the dialog's presenter
 * property.
 */
package org.melvorix.feed.linelive.presentation.dialogs.timefilter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// generated, do not modify.
public class `TimeFilterDialog$$PresentersBinder` : PresenterBinder<TimeFilterDialog>() {
    override fun getPresenterFields(): MutableList<PresenterField<in TimeFilterDialog>> =
        mutableListOf<PresenterField<in TimeFilterDialog>>(PresenterFieldBinder())

    inner class PresenterFieldBinder : PresenterField<TimeFilterDialog>("presenter", null, TimeFilterDialogPresenter::class.java) {
        override fun bind(target: TimeFilterDialog, presenter: MvpPresenter<*>) {
            // The cast holds because the dialog's providePresenter returns a
            // TimeFilterDialogPresenter.
            target.presenter = presenter as TimeFilterDialogPresenter
        }

        override fun providePresenter(delegateTarget: TimeFilterDialog): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
