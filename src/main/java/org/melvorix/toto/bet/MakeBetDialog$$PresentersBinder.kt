/*
 * Moxy presenter binder for MakeBetDialog that declares one field, named presenter, of type
 * MakeBetPresenter: Moxy gets the instance from the dialog's providePresenter and bind stores it
 * back in the dialog.
 */
package org.melvorix.toto.bet

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MakeBetDialog$$PresentersBinder` : PresenterBinder<MakeBetDialog>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MakeBetDialog>> =
        mutableListOf(MakeBetPresenterField())

    class MakeBetPresenterField : PresenterField<MakeBetDialog>(
        "presenter",
        null,
        MakeBetPresenter::class.java
    ) {
        override fun bind(dialog: MakeBetDialog, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter handed in is not a
            // MakeBetPresenter.
            dialog.presenter = presenter as MakeBetPresenter
        }

        override fun providePresenter(delegateView: MakeBetDialog): MvpPresenter<*> =
            delegateView.providePresenter()
    }
}
