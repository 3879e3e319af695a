/*
 * Moxy presenter binder for InfoFragment. Its single field is filled with an InfoPresenter, which
 * Moxy obtains from the fragment's providePresenter and assigns to target.presenter.
 */
package com.garretia.feature.info.info.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `InfoFragment$$PresentersBinder` : PresenterBinder<InfoFragment>() {

    private class PresenterBinder : PresenterField<InfoFragment>("presenter", null, InfoPresenter::class.java) {
        override fun bind(target: InfoFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as InfoPresenter
        }

        override fun providePresenter(target: InfoFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in InfoFragment>> = mutableListOf(PresenterBinder())
}
