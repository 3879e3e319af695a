/*
 * Tells Moxy how to give BetConstructorSimpleBetFragment its presenter. Moxy reads the field list
 * and gets a new instance from providePresenter when it has none stored for the field. It then
 * passes that instance to bind, which sets the fragment's presenter property.
 */
package org.melvorix.feature.betconstructor.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.feature.betconstructor.presentation.presenter.BetConstructorSimpleBetPresenter

/** Moxy's binder of the fragment's one presenter, written as its annotation processor would make it. */
class `BetConstructorSimpleBetFragment$$PresentersBinder` : PresenterBinder<BetConstructorSimpleBetFragment>() {

    /**
     * Builds a new one-entry list on each call. A second presenter on the fragment would need a
     * second field here.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in BetConstructorSimpleBetFragment>> =
        mutableListOf(PresenterBinding())

    /**
     * The tag "presenter" and the presenter class identify this field to Moxy; the null argument
     * gives it no presenter id.
     */
    private class PresenterBinding : PresenterField<BetConstructorSimpleBetFragment>(
        "presenter",
        null,
        BetConstructorSimpleBetPresenter::class.java,
    ) {
        override fun bind(target: BetConstructorSimpleBetFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other class reaches this
            // field.
            target.presenter = presenter as BetConstructorSimpleBetPresenter
        }

        // The fragment's own providePresenter builds the instance.
        override fun providePresenter(target: BetConstructorSimpleBetFragment): MvpPresenter<*> = target.providePresenter()
    }
}
