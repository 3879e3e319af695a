/*
 * Binds SettingsChildFragment's Moxy presenter through a single field binding named "presenter".
 * The fragment's providePresenter makes the instance, and bind casts it to SettingsChildPresenter
 * and stores it in the fragment's presenter field.
 */
package com.melvorix.settings.child.settings.fragments

import com.melvorix.settings.child.settings.presenters.SettingsChildPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SettingsChildFragment$$PresentersBinder` : PresenterBinder<SettingsChildFragment>() {
    override fun getPresenterFields() = listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<SettingsChildFragment>("presenter", null, SettingsChildPresenter::class.java) {

        override fun bind(target: SettingsChildFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SettingsChildPresenter
        }

        override fun providePresenter(target: SettingsChildFragment) = target.providePresenter()
    }
}
