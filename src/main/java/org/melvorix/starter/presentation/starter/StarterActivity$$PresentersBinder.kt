/*
 * Tells Moxy which field of StarterActivity gets its presenter: the single PresenterField names
 * the field "presenter", gets the instance from the activity's providePresenter, and bind stores
 * it back into that field.
 */
package org.melvorix.starter.presentation.starter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `StarterActivity$$PresentersBinder` : PresenterBinder<StarterActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in StarterActivity>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<StarterActivity>("presenter", null, StarterPresenter::class.java) {
        override fun bind(target: StarterActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as StarterPresenter
        }

        // The activity builds the presenter itself, and Moxy then hands that instance to bind.
        override fun providePresenter(delegateTarget: StarterActivity): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
