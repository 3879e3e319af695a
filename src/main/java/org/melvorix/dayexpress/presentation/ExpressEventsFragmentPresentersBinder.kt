/*
 * Tells Moxy about the fragment's single presenter field: the field is named "presenter" and has
 * type ExpressEventsPresenter. Moxy gets the instance from the fragment's providePresenter and
 * writes it into that field through bind.
 */
package org.melvorix.dayexpress.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ExpressEventsFragment$$PresentersBinder` : PresenterBinder<ExpressEventsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ExpressEventsFragment>> {
        return mutableListOf(PresenterFieldImpl())
    }

    inner class PresenterFieldImpl : PresenterField<ExpressEventsFragment>(
            "presenter", null,
            ExpressEventsPresenter::class.java
    ) {
        override fun bind(thisPresenter: ExpressEventsFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the presenter passed in is not an
            // ExpressEventsPresenter.
            thisPresenter.presenter = presenter as ExpressEventsPresenter
        }

        override fun providePresenter(thisPresenter: ExpressEventsFragment): MvpPresenter<*> {
            return thisPresenter.providePresenter()
        }

    }
}
