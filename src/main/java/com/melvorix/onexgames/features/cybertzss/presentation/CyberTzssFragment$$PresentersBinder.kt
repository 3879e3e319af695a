/*
 * Lets Moxy attach presenters to CyberTzssFragment: the list puts the fragment's own presenter
 * field first, then every field of the base fragment, and each binding asks the fragment's
 * providePresenter for the presenter and stores it in cyberTzssPresenter.
 */
package com.melvorix.onexgames.features.cybertzss.presentation

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CyberTzssFragment$$PresentersBinder` : PresenterBinder<CyberTzssFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CyberTzssFragment>> =
        ArrayList<PresenterField<in CyberTzssFragment>>(1).apply {
            add(PresenterFieldBinding())
            // Appended so the base fragment's presenters are bound along with this one.
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<CyberTzssFragment>("cyberTzssPresenter", null, CyberTzssPresenter::class.java) {

        override fun bind(target: CyberTzssFragment, presenter: MvpPresenter<*>) {
            target.cyberTzssPresenter = presenter as CyberTzssPresenter
        }

        override fun providePresenter(fragment: CyberTzssFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
